package com.quavovan.app.data.entity;

/**
 * Data of ApiService.userMyMercy; no caller reads a field of it.
 */
public class MercyInfoEntity {
}
