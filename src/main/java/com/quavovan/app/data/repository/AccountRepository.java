/*
 * Looks up and deletes Account rows through the greenDAO session manager inherited from BaseDao.
 */
package com.quavovan.app.data.repository;

import com.quavovan.app.data.db.AccountDao;
import com.quavovan.app.data.db.BaseDao;
import com.quavovan.app.data.db.po.Account;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class AccountRepository extends BaseDao<Account> {
	
	public Account getById(long id){
		return queryByKey(id, Account.class);
	}
	
	public Account getByUid(Long uid) {
		return queryByKey(uid, Account.class);
	}
	
	/**
	 * Deletes only the first Account whose Uid matches, using the writable session. It returns
	 * true whenever the query runs, even if no row matched, and false only when an exception is
	 * caught and printed.
	 */
	public boolean deleteByUid(Long uid){
		boolean ret = false;
		try {
			AccountDao accountDao = manager.getWritableSession().getAccountDao();
			QueryBuilder<Account> query = accountDao.queryBuilder();
			QueryBuilder<Account> where = query
					.where(AccountDao.Properties.Uid.eq(uid), new WhereCondition[0]);
			List<Account> accounts = where.list();
			if (accounts.size() > 0) {
				accountDao.delete(accounts.get(0));
			}
			ret = true;
		}catch (Exception e){
			e.printStackTrace();
		}
		return ret;
	}
	
}
