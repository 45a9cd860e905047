/*
 * Reads, pages, counts and bulk-deletes ChatMessage rows through greenDAO query builders on the
 * inherited session manager. deleteList, getList and countSendByLocalUid catch and print
 * exceptions and fall back to nothing, an empty list or 0, while getByMsgId lets its exceptions
 * reach the caller.
 */
package com.quavovan.app.data.repository;

import com.quavovan.app.data.db.BaseDao;
import com.quavovan.app.data.db.ChatMessageDao;
import com.quavovan.app.data.db.po.ChatMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;

public class ChatMessageRepository extends BaseDao<ChatMessage> {
	
	/**
	 * Removes every message of the conversation with one DELETE statement; entities that are
	 * already loaded stay in the session cache because the delete does not detach them.
	 */
	public void deleteList(long conversationId){
		try{
			ChatMessageDao chatMessageDao = manager.getWritableSession().getChatMessageDao();
			QueryBuilder<ChatMessage> delete = chatMessageDao.queryBuilder()
					.where(ChatMessageDao.Properties.ConversationId.eq(conversationId), new WhereCondition[0]);
			delete.buildDelete().executeDeleteWithoutDetachingEntities();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Pages newest-first by CreateTime, clamping page and pageSize to at least 1, so page 3 with
	 * size 20 skips 40 rows and returns rows 41 to 60. Returns an empty list, never null, on
	 * error.
	 */
	public List<ChatMessage> getList(long conversationId, int page, int pageSize){
		List<ChatMessage> list = null;
		try{
			page = Math.max(1, page);
			pageSize = Math.max(1, pageSize);
			ChatMessageDao chatMessageDao = manager.getReadableSession().getChatMessageDao();
			QueryBuilder<ChatMessage> query = chatMessageDao.queryBuilder();

			query.where(ChatMessageDao.Properties.ConversationId.eq(conversationId), new WhereCondition[0])
					.orderDesc(new Property[]{ChatMessageDao.Properties.CreateTime})
					.offset((page - 1) * pageSize)
					.limit(pageSize);

			list = query.list();
		}catch (Exception e){
			e.printStackTrace();
		}
		if(list == null){
			list = new ArrayList<>();
		}
		return list;
	}

/**
 * The three where calls are combined with AND, so this counts messages stored for localUid that
 * localUid itself sent in this conversation, and gives 0 on error.
 */
public long countSendByLocalUid(long localUid, long conversationId) {
	long count = 0;
	try {
		ChatMessageDao chatMessageDao = manager.getReadableSession().getChatMessageDao();
		QueryBuilder<ChatMessage> query = chatMessageDao.queryBuilder();

		query.where(ChatMessageDao.Properties.LocalUid.eq(localUid), new WhereCondition[0])
				.where(ChatMessageDao.Properties.SenderUid.eq(localUid), new WhereCondition[0])
				.where(ChatMessageDao.Properties.ConversationId.eq(conversationId), new WhereCondition[0]);

		count = query.count();
	}catch (Exception e){
		e.printStackTrace();
	}
	return count;
}

/**
 * When several rows share the msgId, the one with the latest CreateTime wins; returns null when
 * none match.
 */
public ChatMessage getByMsgId(String msgId) {
	
	ChatMessageDao chatMessageDao = manager.getReadableSession().getChatMessageDao();
	QueryBuilder<ChatMessage> query = chatMessageDao.queryBuilder();

	query.where(ChatMessageDao.Properties.MsgId.eq(msgId), new WhereCondition[0])
			.orderDesc(new Property[]{ChatMessageDao.Properties.CreateTime});

	List<ChatMessage> list = query.list();
	
	if(list.size() > 0) {
		return list.get(0);
	}
	
	return null;
}
public ChatMessage getById(long id) {
	return queryById(id, ChatMessage.class);
}
}
