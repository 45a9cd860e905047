/*
 * Wraps the activity returned after one is published in a room.
 */
package com.quavovan.app.data.entity.live;

public class RoomPubActResultEntity {
	public RoomActEntity roomAct;
}
