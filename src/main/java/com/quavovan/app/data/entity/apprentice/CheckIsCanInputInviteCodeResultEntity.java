package com.quavovan.app.data.entity.apprentice;

/**
 * Data of ApiService.checkIsCanInputInviteCode; no caller reads a field of it.
 */
public class CheckIsCanInputInviteCodeResultEntity {
}
