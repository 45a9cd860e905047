package com.quavovan.app.data.entity.pay;

/**
 * Data of ApiService.giving; no caller reads a field of it.
 */
public class GivingResultEntity {
}
