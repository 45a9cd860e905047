package com.quavovan.app.data.repository;

import com.quavovan.app.data.db.BaseDao;
import com.quavovan.app.data.db.SysMessageDao;
import com.quavovan.app.data.db.po.SysMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.f.k;
import org.greenrobot.greendao.f.m;
import org.greenrobot.greendao.h_2;

public class SysMessageRepository extends BaseDao<SysMessage> {

	/**
	 * Filters by uid, orders by BeginTime and uses 1-based paging. For example, page 1 with
	 * pageSize 20 starts at offset 0. Never returns null.
	 */
	public List<SysMessage> getList(long uid, int page, int pageSize){
		List<SysMessage> list = null;
		try{
			page = Math.max(1, page);
			pageSize = Math.max(1, pageSize);
			SysMessageDao sysMessageDao = manager.getReadableSession().getSysMessageDao();
			k<SysMessage> query = sysMessageDao.queryBuilder();
			k<SysMessage> where = query
					.a(SysMessageDao.Properties.Uid.a(uid), new m[0]);
			query.b(new h_2[]{SysMessageDao.Properties.BeginTime})
					.b((page - 1) * pageSize)
					.a(pageSize);
			list = where.g();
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
		// Not restricted to a uid, so rows with status 0 are counted across every user in the
		// table.
		long count = 0L;
		try {
			SysMessageDao sysMessageDao = manager.getReadableSession().getSysMessageDao();
			k<SysMessage> query = sysMessageDao.queryBuilder();

			query.a(SysMessageDao.Properties.Status.a(0), new m[0]);

			count = query.o();
		}catch (Exception e){
			e.printStackTrace();
		}

		return count;
	}
}
