package com.quavovan.app.data.entity.live;

import java.io.Serializable;

/**
 * A room's live session (RoomEntity.recentlyLive); endTime stays 0 while it is on air.
 */
public class LiveEntity implements Serializable {
    public String title;
    public String roomTitle;
    public long endTime;
}
