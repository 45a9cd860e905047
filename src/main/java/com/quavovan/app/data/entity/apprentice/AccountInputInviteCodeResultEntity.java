package com.quavovan.app.data.entity.apprentice;

/**
 * Data of ApiService.accountInputInviteCode; no caller reads a field of it.
 */
public class AccountInputInviteCodeResultEntity {
}
