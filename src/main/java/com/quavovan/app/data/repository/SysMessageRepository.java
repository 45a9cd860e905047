/*
 * Pages one user's system messages and counts the unread ones across the table, catching and
 * printing errors and falling back to an empty list or 0.
 */
package com.quavovan.app.data.repository;

import com.quavovan.app.data.db.BaseDao;
import com.quavovan.app.data.db.SysMessageDao;
import com.quavovan.app.data.db.po.SysMessage;
import com.quavovan.app.message.MessageConstant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;

public class SysMessageRepository extends BaseDao<SysMessage> {

	public List<SysMessage> getList(long uid, int page, int pageSize){
		List<SysMessage> list = null;
		try{
			page = Math.max(1, page);
			pageSize = Math.max(1, pageSize);
			SysMessageDao sysMessageDao = manager.getReadableSession().getSysMessageDao();
			QueryBuilder<SysMessage> query = sysMessageDao.queryBuilder();
			// greenDAO's where returns the same builder, so the ordering and paging set through
			// query below also apply to where.list().
			QueryBuilder<SysMessage> where = query
					.where(SysMessageDao.Properties.Uid.eq(uid), new WhereCondition[0]);
			// Newest BeginTime comes first, and page 2 with pageSize 10 starts at offset 10.
			query.orderDesc(new Property[]{SysMessageDao.Properties.BeginTime})
					.offset((page - 1) * pageSize)
					.limit(pageSize);
			list = where.list();
		}catch (Exception e){
			e.printStackTrace();
		}
		if(list == null){
			list = new ArrayList<>();
		}
		return list;
	}

	// 获取状态为 0（未处理）的消息条数
	public long getUnreadCount() {
		long count = 0L;
		try {
			SysMessageDao sysMessageDao = manager.getReadableSession().getSysMessageDao();
			QueryBuilder<SysMessage> query = sysMessageDao.queryBuilder();

			// There is no Uid filter, so rows of every user stored here are counted.
			query.where(SysMessageDao.Properties.Status.eq(MessageConstant.SYS_MSG_STATUS_UNREAD), new WhereCondition[0]);

			count = query.count();
		}catch (Exception e){
			e.printStackTrace();
		}

		return count;
	}
}
