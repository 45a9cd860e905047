/*
 * Data of RestClient.incrPostPlayCount, carrying only the newer process info.
 */
package com.quavovan.app.data.entity.channel;

import com.quavovan.app.data.entity.newer.NewerProcessInfoEntity;

public class PostIncrPlayCountResultEntity {
    public NewerProcessInfoEntity newerProcessInfo;
}
