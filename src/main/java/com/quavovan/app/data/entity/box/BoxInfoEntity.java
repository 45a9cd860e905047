package com.quavovan.app.data.entity.box;

/**
 * Data of ApiService.boxOpen, ApiService.boxActiveRemainTime; no caller reads a field of it.
 */
public class BoxInfoEntity {
}
