/*
 * Reads thank records from the local greenDAO database. getList matches every record for a uid and
 * post id, and getRecord also matches the sub-post id and returns one record. Both query through
 * manager's readable session and only print any query exception.
 */
package com.quavovan.app.data.repository;

import com.quavovan.app.data.db.BaseDao;
import com.quavovan.app.data.db.UserThankRecordDao;
import com.quavovan.app.data.db.po.UserThankRecord;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class UserThankRecordRepository extends BaseDao<UserThankRecord> {
    public List<UserThankRecord> getList(long uid, long postId) {
        List<UserThankRecord> list = null;
        try {
            QueryBuilder<UserThankRecord> qb = manager.getReadableSession().getUserThankRecordDao().queryBuilder();
            qb.where(UserThankRecordDao.Properties.Uid.eq(uid), UserThankRecordDao.Properties.PostId.eq(postId));
            list = qb.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed query yields an empty list rather than null, so callers can iterate without a
        // null check.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public UserThankRecord getRecord(long uid, long postId, long subPostId) {
        List<UserThankRecord> list = null;
        try {
            QueryBuilder<UserThankRecord> qb = manager.getReadableSession().getUserThankRecordDao().queryBuilder();
            qb.where(UserThankRecordDao.Properties.Uid.eq(uid), UserThankRecordDao.Properties.PostId.eq(postId), UserThankRecordDao.Properties.SubPostId.eq(subPostId));
            list = qb.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null result means either that no row matched or that the query threw.
        if (list == null || list.size() == 0) {
            return null;
        }

        // With several matches the first row is returned, and the query sets no sort order.
        return list.get(0);
    }
}
