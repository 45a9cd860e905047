package com.quavovan.app.data.entity.landevex;

/**
 * Data of ApiService.getGiftPackPropCount; no caller reads a field of it.
 */
public class PropCountResultEntity {
}
