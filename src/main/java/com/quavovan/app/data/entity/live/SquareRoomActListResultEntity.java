/*
 * One page of activity and room pairs, with a context string and a hasMore flag for paging.
 */
package com.quavovan.app.data.entity.live;

import java.util.List;

public class SquareRoomActListResultEntity {
    public String context;
    public List<SquareRoomActEntity> list;
    public boolean hasMore;
}
