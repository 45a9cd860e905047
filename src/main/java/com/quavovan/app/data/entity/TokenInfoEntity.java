package com.quavovan.app.data.entity;

/**
 * AccountDataEntity.tokenInfo: the token that signs the account's later requests.
 */
public class TokenInfoEntity {
    public String token;
}
