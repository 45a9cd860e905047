/*
 * Keeps per-user UserInfo rows, creating a zeroed row on the first read so callers always get an
 * entity, and updates post-id markers with a fresh timestamp.
 */
package com.quavovan.app.data.repository;

import com.quavovan.app.data.db.BaseDao;
import com.quavovan.app.data.db.po.UserInfo;

public class UserInfoRepository extends BaseDao<UserInfo> {

	public void deleteByKey(long entityId) {
		manager.getWritableSession().getUserInfoDao().deleteByKey(entityId);
	}

	/**
	 * A missing uid gets a new row with the show count and all four message times set to 0, stored
	 * through insertOrUpdate before it is returned.
	 */
	public UserInfo get(long entityId) {
		UserInfo entity = manager.getReadableSession().getUserInfoDao().load(entityId);
		if (entity == null) {
			entity = new UserInfo();
			entity.setUid(entityId);
			entity.setFuliShowCount(0);
			entity.setLastLikeMsgTime(0L);
			entity.setLastFollowMsgTime(0L);
			entity.setLastNotifyMsgTime(0L);
			entity.setLastReplyMsgTime(0L);
			insertOrUpdate(entity);
		}
		return entity;
	}

	/**
	 * Goes through get, so an unknown uid first gets its default row written; this method then
	 * replaces that row with the new value and System.currentTimeMillis() as the update time.
	 */
	public void updatePostIdForRedPoint(final long entityId, final long value) {
		UserInfo entity = get(entityId);
		if (entity == null) {
			entity = new UserInfo();
			entity.setUid(entityId);
			entity.setPostIdForTip(0L);
		}
		entity.setPostIdForRedPoint(value);
		entity.setUpdateTime(System.currentTimeMillis());
		manager.getWritableSession().getUserInfoDao().insertOrReplace(entity);
	}

	public void updatePostIdForTip(final long entityId, final long value) {
		UserInfo entity = get(entityId);
		if (entity == null) {
			entity = new UserInfo();
			entity.setUid(entityId);
			entity.setPostIdForRedPoint(0L);
		}
		entity.setPostIdForTip(value);
		entity.setUpdateTime(System.currentTimeMillis());
		manager.getWritableSession().getUserInfoDao().insertOrReplace(entity);
	}

}
