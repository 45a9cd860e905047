package com.quavovan.app.data.entity;

/**
 * UserInfoResultEntity.mercyShow, handed to the user page headers; no caller reads a field of it.
 */
public class MercyShowInfoEntity {
}
