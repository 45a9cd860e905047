package com.quavovan.app.data.entity;

/**
 * Data of ApiService.wealthSimpleInfo; no caller reads a field of it.
 */
public class WealthSimpleInfoEntity {
}
