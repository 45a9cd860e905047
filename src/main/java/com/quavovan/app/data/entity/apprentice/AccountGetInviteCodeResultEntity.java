package com.quavovan.app.data.entity.apprentice;

/**
 * Data of ApiService.accountGetInviteCode, ApiService.accountGetPresetMasterInviteCode; no caller
 * reads a field of it.
 */
public class AccountGetInviteCodeResultEntity {
}
