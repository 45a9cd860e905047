/*
 * Adds a single lookup of RoomInfo by key through the inherited queryByKey.
 */
package com.quavovan.app.data.repository;

import com.quavovan.app.data.db.BaseDao;
import com.quavovan.app.data.db.po.RoomInfo;

public class RoomInfoRepository extends BaseDao<RoomInfo> {

	public RoomInfo get(long id) {
		return queryByKey(id, RoomInfo.class);
	}
}
