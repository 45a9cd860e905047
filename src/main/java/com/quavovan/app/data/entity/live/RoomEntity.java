/*
 * Models a voice room: its owner, title and cover, the live session it last hosted, audiences, CP
 * members, notices and activity state. isCpUser and isLiving answer questions from these fields.
 * toPostEntity turns the room into a PostEntity, so code that handles posts can carry the room
 * with it.
 */
package com.quavovan.app.data.entity.live;

import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.UserSimpleInfoEntity;
import com.quavovan.app.data.entity.channel.PostEntity;

import java.io.Serializable;
import java.util.List;

public class RoomEntity implements Serializable {

    public static final int ROOM_TYPE_DEFAULT = 1;
    public static final int ROOM_TYPE_CP = 2;

    public long id;
    public long uid;
    public String avatarUrl;
    public String nickName;
    public long baseRoomId;
    public String title;
    public String coverUrl;
    public LiveEntity recentlyLive;
    public String showAddress;   // 房间所在区域
    public String resourceUrl;  // '模型资源地址，上传接口专用'
    public long realAudienceCount; // 房间真实听众
    public List<UserSimpleInfoEntity> realAudiences; // 房间真实听众id
    public long createTime; // 房间创建时间
    public long lastUpdateTime; // 房间最后更新时间

    public long recentlyLiveId;

    public int type;

    public List<UserSimpleInfoEntity> cpInfos; // cp房间

    public int status;

    public long destoryTime;

    public String notice;

    public String voiceNotice;

    public long voiceNoticeDuration;

    public int voiceNoticePlayMode;

    public long recentlyPostId; // "最近一个变更的postId"

    public long actId; // 房间活动id
    public int actStatus; // 活动参与状态

    public int pubActAuth; // 是否可以发布活动

	/**
	 * Scans cpInfos comparing each uid, returning at the first match; a null or empty list gives
	 * false.
	 */
	public boolean isCpUser(long uid){
		if(cpInfos != null && cpInfos.size() > 0){
			for (UserSimpleInfoEntity info : cpInfos) {
				if(info.uid == uid){
					return true;
				}
			}
		}
		return false;
	}

    /**
     * A room counts as live only while its last session exists and its endTime is still 0. A null
     * recentlyLive means not live.
     */
    public boolean isLiving() {
        return recentlyLive!= null && recentlyLive.endTime == 0;
    }

    public boolean favorite;

    public PostEntity toPostEntity(){
	    PostEntity postEntity = new PostEntity();
	    // Derives the post id by adding 10000000 to the room id, e.g. room 42 gives post 10000042.
	    postEntity.postId =  id + 10000000;
	    postEntity.uid = uid;
	    postEntity.avatarUrl = avatarUrl;
	    postEntity.type = 101;  // 房间二级页推流的广播类型
	    postEntity.coverUrl = coverUrl;
	    // resourceType takes the same 101 value as type.
	    postEntity.resourceType = 101;
	    postEntity.showAddress = showAddress;
	    postEntity.resourceUrl = resourceUrl;

	    // The session's title and room title take priority. Note that the session title goes into
	    // nickName, not title.
	    if(recentlyLive != null){
			postEntity.nickName = recentlyLive.title;
			postEntity.title = recentlyLive.roomTitle;
        }

        // Falls back only when no session supplied a name or it was empty. The owner's nickName
        // then gets the room suffix.
        if(StringUtils.isEmpty(postEntity.nickName)){
            postEntity.nickName = StringUtils.ensureNotEmpty(nickName) + "的语音房间";
        }
		// Likewise, the room's own title is used only when the session gave none.
		if(StringUtils.isEmpty(postEntity.title)){
			postEntity.title = title;
		}
	    // Stores a reference to this room, not a copy, so later changes to the room show through
	    // the post.
	    postEntity.roomInfo = this;
		return postEntity;
    }

    /**
     * Lists only the identity, owner, media, live and audience fields; type, status, CP, notice
     * and activity fields are left out.
     */
    @Override
    public String toString() {
        return "RoomEntity{" +
                "id=" + id +
                ", uid=" + uid +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", title='" + title + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", recentlyLive=" + recentlyLive +
                ", realAudienceCount=" + realAudienceCount +
                ", realAudiences=" + realAudiences +
                ", createTime=" + createTime +
                ", lastUpdateTime=" + lastUpdateTime +
                '}';
    }
}
