package com.quavovan.app.data.entity.api;

/**
 * Data of ApiService.getHotAnswerers; no caller reads a field of it.
 */
public class HotAnswererListResultEntity {
}
