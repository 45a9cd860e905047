/*
 * Wraps a single room id.
 */
package com.quavovan.app.data.entity.live;

public class RoomIdEntity {
	public long roomId;
}
