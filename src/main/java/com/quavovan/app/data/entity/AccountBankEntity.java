package com.quavovan.app.data.entity;

/**
 * Data of ApiService.getAccountBank; no caller reads a field of it.
 */
public class AccountBankEntity {
}
