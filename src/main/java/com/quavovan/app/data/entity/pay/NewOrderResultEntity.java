package com.quavovan.app.data.entity.pay;

/**
 * Data of ApiService.payNewOrder; no caller reads a field of it.
 */
public class NewOrderResultEntity {
}
