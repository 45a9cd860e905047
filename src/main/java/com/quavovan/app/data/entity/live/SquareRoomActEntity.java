/*
 * Pairs one activity with the room that hosts it.
 */
package com.quavovan.app.data.entity.live;

public class SquareRoomActEntity {
    public RoomActEntity roomAct;
    public RoomEntity room;
}
