/*
 * Adds a lookup of User by uid through the inherited queryById.
 */
package com.quavovan.app.data.repository;

import com.quavovan.app.data.db.BaseDao;
import com.quavovan.app.data.db.po.User;

public class UserRepository extends BaseDao<User> {
	
	public User getByUid(Long uid) {
		return queryById(uid, User.class);
	}

}
