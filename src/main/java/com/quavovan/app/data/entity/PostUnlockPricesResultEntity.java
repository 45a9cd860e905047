package com.quavovan.app.data.entity;

/**
 * Data of ApiService.postUnlockPrices; no caller reads a field of it.
 */
public class PostUnlockPricesResultEntity {
}
