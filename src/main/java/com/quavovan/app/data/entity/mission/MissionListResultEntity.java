/*
 * One page of missions with a context string and a hasMore flag for paging.
 */
package com.quavovan.app.data.entity.mission;

import java.util.List;

public class MissionListResultEntity {

    public String context;

    public boolean hasMore;

    public List<MissionEntity> list;
}
