/*
 * Holds one room activity: its text, cover, type, status, timing, owning room and participants.
 * Participants sit in joinUsers grouped under string keys, and getBoys and getGirls read the "1"
 * and "0" groups. It is Serializable, so the whole object, map included, can be serialized in one
 * piece.
 */
package com.quavovan.app.data.entity.live;

import android.support.annotation.Nullable;

import com.quavovan.app.data.entity.UserSimpleInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoomActEntity implements Serializable {

	/**
	 * Status codes compared against status. They differ from RoomActStatusEntity: there 4 is
	 * couple complete and 5 is finish, here 5 and 6.
	 */
	public static final int ROOM_ACT_STATUS_CANCEL = -1;
	public static final int ROOM_ACT_STATUS_DEFAULT = 1;
	public static final int ROOM_ACT_STATUS_ENROLLING = 2;
	public static final int ROOM_ACT_STATUS_ENROLLING_FINISH = 3;
	public static final int ROOM_ACT_STATUS_PAIR_FINISH = 5;
	public static final int ROOM_ACT_STATUS_FINISH = 6;

	public static final int TYPE_CP = 1;
    public static final int TYPE_TASK_GROUP = 2;

	public long id;

	public String title;

	public String description;

	public String shareTitle;

	public String coverUrl;

	public int subType;

	public int type;

	public int status;

	public int coupleCount;

	public long startTime;

	public long finishTime;

	public long uid;

	public int dayCount;

	public long roomId;

	public long createTime;

	public long lastUpdateTime;

    public long tmplId;

	public String roomTitle;

	public String roomActTmplTitle;

	/**
	 * Only the keys "1" and "0" are read here, by getBoys and getGirls.
	 */
	public Map<String, List<UserSimpleInfoEntity>> joinUsers;

	public long joinUsersCount;

	public boolean joining;

	/**
	 * Never returns null: if the map or the "1" entry is missing, a fresh empty list comes back.
	 * Adding to that list does not store anything in joinUsers.
	 */
	@Nullable
	public List<UserSimpleInfoEntity> getBoys() {
		List<UserSimpleInfoEntity> userSimpleInfoEntities = joinUsers == null ? null : joinUsers.get("1");
		return userSimpleInfoEntities == null ? new ArrayList<UserSimpleInfoEntity>() : userSimpleInfoEntities;
	}

	/**
	 * Works like getBoys but reads key "0", with the same empty-list fallback.
	 */
	@Nullable
	public List<UserSimpleInfoEntity> getGirls() {
		List<UserSimpleInfoEntity> userSimpleInfoEntities = joinUsers == null ? null : joinUsers.get("0");
		return userSimpleInfoEntities == null ? new ArrayList<UserSimpleInfoEntity>() : userSimpleInfoEntities;
	}

    public boolean isSelected;
}
