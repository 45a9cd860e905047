/*
 * Looks up, pages and sums the unread counts of Conversation rows, filtering queries on LocalUid,
 * OtherUid and ConversationId. The single-row lookups take the first match of an unordered query
 * and return null when nothing matches or when an exception is caught and printed. getUnReadCount
 * has no catch, so its database errors reach the caller.
 */
package com.quavovan.app.data.repository;

import com.quavovan.app.data.db.BaseDao;
import com.quavovan.app.data.db.ConversationDao;
import com.quavovan.app.data.db.po.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;

public class ConversationRepository extends BaseDao<Conversation> {
	
	public Conversation getById(long id){
		return queryByKey(id, Conversation.class);
	}
	
	/**
	 * Both conditions must hold, because the varargs array adds the LocalUid test as an AND to the
	 * ConversationId test.
	 */
	public Conversation getByConversationIdAndLocalUid(long conversationId, long localUid) {
		List<Conversation> list = null;
		try{
			ConversationDao conversationDao = manager.getReadableSession().getConversationDao();
			QueryBuilder<Conversation> query = conversationDao.queryBuilder();
			QueryBuilder<Conversation> where = query
					.where(ConversationDao.Properties.ConversationId.eq(conversationId),
							new WhereCondition[]{ConversationDao.Properties.LocalUid.eq(localUid)});
			list = where.list();
		}catch (Exception e){
			e.printStackTrace();
		}
		if(list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}
	
	public Conversation getByConversationId(long conversationId) {
		// Ids of 0 or below return null without touching the database.
		if (conversationId <= 0) {
			return null;
		}
		List<Conversation> list = null;
		try{
			ConversationDao conversationDao = manager.getReadableSession().getConversationDao();
			QueryBuilder<Conversation> query = conversationDao.queryBuilder();
			// There is no LocalUid filter here, so with several local users the row returned may
			// belong to any of them.
			QueryBuilder<Conversation> where = query
					.where(ConversationDao.Properties.ConversationId.eq(conversationId), new WhereCondition[0]);
			list = where.list();
		}catch (Exception e){
			e.printStackTrace();
		}
		if(list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}
	
	public int getUnReadCount(long localUid) {
		// otherUid 0 means no OtherUid filter, so unread counts of all the user's conversations are
		// summed.
		return getUnReadCount(localUid, 0L);
	}
	
	/**
	 * Only rows with UnreadCount above 0 are loaded, and their unreadCount values are added in an
	 * int; rows with 2, 0 and 5 give 7, and the 0 row is never read.
	 */
	public int getUnReadCount(long localUid, long otherUid) {
		ConversationDao conversationDao = manager.getReadableSession().getConversationDao();
		QueryBuilder<Conversation> query = conversationDao.queryBuilder();
		
		query.where(ConversationDao.Properties.LocalUid.eq(localUid), new WhereCondition[0]);
		// Any otherUid of 0 or below skips this filter.
		if(otherUid > 0L) {
			query.where(ConversationDao.Properties.OtherUid.eq(otherUid), new WhereCondition[0]);
		}
		query.where(ConversationDao.Properties.UnreadCount.gt(0), new WhereCondition[0]);
		
		int dialogCount = 0;
		List<Conversation> list = query.list();
		if(list != null) {
			for (Conversation conversation : list) {
				dialogCount = dialogCount + conversation.unreadCount;
			}
		}
		
		return dialogCount;
	}
	
	/**
	 * Finds the conversation between the two users by matching both uids, with the boxed
	 * parameters passed to eq as given.
	 */
	public Conversation getByUidPair(Long localUid, Long otherUid){
		List<Conversation> list = null;
		try{
			ConversationDao conversationDao = manager.getReadableSession().getConversationDao();
			QueryBuilder<Conversation> query = conversationDao.queryBuilder();
			QueryBuilder<Conversation> where = query
					.where(ConversationDao.Properties.LocalUid.eq(localUid),
							new WhereCondition[]{ConversationDao.Properties.OtherUid.eq(otherUid)});
			list = where.list();
		}catch (Exception e){
			e.printStackTrace();
		}
		
		if(list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}
	
	/**
	 * Lists only conversations with LastMsgId above 0, latest LastUpdateTime first, with page and
	 * pageSize clamped to at least 1 so page 1 starts at offset 0; yields an empty list, never
	 * null, on error.
	 */
	public List<Conversation> getList(Long localUid, int page, int pageSize){
		List<Conversation> list = null;
		try{
			page = Math.max(1, page);
			pageSize = Math.max(1, pageSize);
			ConversationDao conversationDao = manager.getReadableSession().getConversationDao();
			QueryBuilder<Conversation> query = conversationDao.queryBuilder();
			query.where(ConversationDao.Properties.LocalUid.eq(localUid),
					new WhereCondition[]{ConversationDao.Properties.LastMsgId.gt(0)})
					.orderDesc(new Property[]{ConversationDao.Properties.LastUpdateTime})
					.offset((page - 1) * pageSize)
					.limit(pageSize);
			list = query.list();
		}catch (Exception e){
			e.printStackTrace();
		}
		if (list == null) {
			list = new ArrayList<>();
		}
		return list;
	}
	
}
