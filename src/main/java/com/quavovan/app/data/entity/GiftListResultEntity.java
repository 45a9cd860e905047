package com.quavovan.app.data.entity;

/**
 * Data of ApiService.getGiftList; no caller reads a field of it.
 */
public class GiftListResultEntity {
}
