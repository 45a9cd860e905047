package com.quavovan.app.data.entity;

/**
 * Data of ApiService.getRechargeItemList; no caller reads a field of it.
 */
public class RechargeListEntity {
}
