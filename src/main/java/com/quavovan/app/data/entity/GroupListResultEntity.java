/*
 * Holds a list of GroupEntity items with a context string and a hasMore flag.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class GroupListResultEntity {
    public String context;
    public boolean hasMore;
    public List<GroupEntity> list;
}
