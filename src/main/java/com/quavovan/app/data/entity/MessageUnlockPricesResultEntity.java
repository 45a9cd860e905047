package com.quavovan.app.data.entity;

/**
 * Data of ApiService.messageUnlockPrices; no caller reads a field of it.
 */
public class MessageUnlockPricesResultEntity {
}
