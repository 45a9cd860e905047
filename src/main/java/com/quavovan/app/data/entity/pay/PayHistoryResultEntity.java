package com.quavovan.app.data.entity.pay;

/**
 * Data of ApiService.payHistory; no caller reads a field of it.
 */
public class PayHistoryResultEntity {
}
