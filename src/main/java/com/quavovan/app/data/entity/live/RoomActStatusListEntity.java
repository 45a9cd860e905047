/*
 * Wraps the activities currently in progress under ingActs.
 */
package com.quavovan.app.data.entity.live;

import java.util.List;

public class RoomActStatusListEntity {
	public List<RoomActStatusEntity> ingActs;
}
