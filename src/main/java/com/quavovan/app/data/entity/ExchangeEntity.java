package com.quavovan.app.data.entity;

/**
 * Data of ApiService.exchangeToRMB; no caller reads a field of it.
 */
public class ExchangeEntity {
}
