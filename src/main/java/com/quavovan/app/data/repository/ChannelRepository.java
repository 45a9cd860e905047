/*
 * Adds nothing to BaseDao, so all Channel access uses the inherited methods.
 */
package com.quavovan.app.data.repository;

import com.quavovan.app.data.db.BaseDao;
import com.quavovan.app.data.db.po.Channel;

public class ChannelRepository extends BaseDao<Channel> {
}
