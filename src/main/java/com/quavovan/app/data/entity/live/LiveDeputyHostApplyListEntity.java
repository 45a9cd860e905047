package com.quavovan.app.data.entity.live;

/**
 * Data of ApiService.liveDeputyHostApplyList; no caller reads a field of it.
 */
public class LiveDeputyHostApplyListEntity {
}
