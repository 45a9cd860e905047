/*
 * One page of items with a context string and a hasMore flag.
 */
package com.quavovan.app.data.entity.mp;

import java.util.List;

public class MpItemListEntity {
    public String context;
    public List<MpItemEntity> list;
    public boolean hasMore;
}
