/*
 * Wraps the Resource DAO for load, delete, insert-or-replace and a raw query for rows that need an
 * update; its list methods never return null.
 */
package com.quavovan.app.data.repository;

import com.quavovan.app.data.db.BaseDao;
import com.quavovan.app.data.db.po.Resource;

import java.util.ArrayList;
import java.util.List;

public class ResourceRepository extends BaseDao<Resource> {
	
	public void deleteByKey(long id) {
		manager.getWritableSession().getResourceDao().deleteByKey(id);
	}
	
	public Resource get(long id) {
		return manager.getReadableSession().getResourceDao().load(id);
	}
	
	public List<Resource> loadAll() {
		List<Resource> list = manager.getReadableSession().getResourceDao().loadAll();
		
		return list != null ? list : new ArrayList<>();
	}
	
	public List<Resource> loadAllNeedUpdate() {
		// SQL filter: a row with LOCAL_VERSION 3 and VERSION 5 qualifies if AUTO_DOWNLOAD is 1 or
		// NULL, but not if it is 0. A NULL version on either side makes the comparison unknown, so
		// that row is skipped.
		List<Resource> list = manager.getReadableSession().getResourceDao().queryRaw("WHERE LOCAL_VERSION<VERSION AND (AUTO_DOWNLOAD==1 OR AUTO_DOWNLOAD IS NULL)");
		
		return list != null ? list : new ArrayList<>();
	}
	
	public long insertOrReplace(Resource resource) {
		return manager.getWritableSession().getResourceDao().insertOrReplace(resource);
	}
	
}
