package com.quavovan.app.data.entity;

/**
 * Data of ApiService.withdrawDescr; no caller reads a field of it.
 */
public class WithdrawDescEntity {
}
