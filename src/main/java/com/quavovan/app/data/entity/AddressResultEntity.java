package com.quavovan.app.data.entity;

/**
 * Data of ApiService.accountSetLocation; no caller reads a field of it.
 */
public class AddressResultEntity {
}
