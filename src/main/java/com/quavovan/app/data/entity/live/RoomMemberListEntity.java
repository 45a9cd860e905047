/*
 * Wraps the members of a room as simple user infos.
 */
package com.quavovan.app.data.entity.live;

import com.quavovan.app.data.entity.UserSimpleInfoEntity;

import java.util.List;

public class RoomMemberListEntity {
	public List<UserSimpleInfoEntity> members;
}
