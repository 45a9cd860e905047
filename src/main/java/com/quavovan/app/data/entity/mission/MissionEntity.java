/*
 * Describes a mission that users respond to with posts, counting responses and times shown. It
 * implements MultiItemEntity, and getItemType returns missionType, so a multi-type list adapter
 * picks each row's layout by mission type (the constants define 1 to 5). Being Serializable, it
 * can be serialized in one piece.
 */
package com.quavovan.app.data.entity.mission;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quavovan.app.data.entity.channel.PostEntity;

import java.io.Serializable;
import java.util.List;

public class MissionEntity implements MultiItemEntity, Serializable {
    public static final int MISSION_TYPE_VIDEO = 1;
    public static final int MISSION_TYPE_IMAGE = 2;
    public static final int MISSION_TYPE_AUDIO = 3;
    public static final int MISSION_TYPE_TEXT = 4;
    public static final int MISSION_TYPE_OTHER = 5;

    public long id;

    public String title;

    public String description;

    /**
     * 类型
     */
    public int missionType;

    /**
     * 状态
     */
    public int status;

    /**
     * 创建人
     */
    public long uid;

    /**
     * 已响应次数
     */
    public long postCount;

    /**
     * 创建时间
     */
    public long createTime;

    /**
     * 推荐展示的次数
     */
    public long showedCount;

    /**
     * A few responding posts kept for preview alongside the mission.
     */
    public List<PostEntity> previewPosts;

    @Override
    public int getItemType() {
        return missionType;
    }
}
