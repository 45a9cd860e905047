package com.quavovan.app.data.entity.landevex;

/**
 * Data of ApiService.getBroadcastList; no caller reads a field of it.
 */
public class BroadcastListEntity {
}
