/*
 * Holds one instance of each of the eleven DAOs for a single session, built from the per-DAO
 * configs that DaoMaster registered. The constructor clones each config, gives the clone its own
 * identity scope of the requested type, creates the DAO on it and registers the DAO under its
 * entity class, so the base session can route generic entity calls to the right DAO. The getters
 * then return those same DAO instances for the life of the session.
 */
package com.quavovan.app.data.db;

import java.util.Map;

import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.db.po.Channel;
import com.quavovan.app.data.db.po.ChatMessage;
import com.quavovan.app.data.db.po.Conversation;
import com.quavovan.app.data.db.po.Music;
import com.quavovan.app.data.db.po.Resource;
import com.quavovan.app.data.db.po.RoomInfo;
import com.quavovan.app.data.db.po.SysMessage;
import com.quavovan.app.data.db.po.User;
import com.quavovan.app.data.db.po.UserInfo;
import com.quavovan.app.data.db.po.UserThankRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each carries this session's identity scope, so
     * cached entities are kept per session.
     */
    private final DaoConfig accountDaoConfig;
    private final DaoConfig channelDaoConfig;
    private final DaoConfig chatMessageDaoConfig;
    private final DaoConfig conversationDaoConfig;
    private final DaoConfig musicDaoConfig;
    private final DaoConfig resourceDaoConfig;
    private final DaoConfig roomInfoDaoConfig;
    private final DaoConfig sysMessageDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig userThankRecordDaoConfig;

    /**
     * Created once in the constructor and returned by the getters, so every caller of a session
     * works through the same DAO and cache.
     */
    private final AccountDao accountDao;
    private final ChannelDao channelDao;
    private final ChatMessageDao chatMessageDao;
    private final ConversationDao conversationDao;
    private final MusicDao musicDao;
    private final ResourceDao resourceDao;
    private final RoomInfoDao roomInfoDao;
    private final SysMessageDao sysMessageDao;
    private final UserDao userDao;
    private final UserInfoDao userInfoDao;
    private final UserThankRecordDao userThankRecordDao;

    /**
     * daoConfigMap must contain an entry for every DAO class below; a missing entry makes get
     * return null and the clone call throw.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning lets this session set its own identity scope without altering the config held by
        // the master, which later sessions also clone.
        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        // With IdentityScopeType.Session this creates a cache keyed by id; with None, no cache is
        // kept.
        accountDaoConfig.initIdentityScope(type);
        accountDao = new AccountDao(accountDaoConfig, this);
        // Maps the entity class to its DAO so session-level calls such as insert or load with an
        // Account find this DAO.
        registerDao(Account.class, accountDao);

        channelDaoConfig = daoConfigMap.get(ChannelDao.class).clone();
        channelDaoConfig.initIdentityScope(type);
        // Each remaining block repeats the same clone, scope, create and register order; the scope
        // must be set before the DAO is built on the config, since the DAO takes it from the
        // config when constructed.
        channelDao = new ChannelDao(channelDaoConfig, this);
        registerDao(Channel.class, channelDao);

        chatMessageDaoConfig = daoConfigMap.get(ChatMessageDao.class).clone();
        chatMessageDaoConfig.initIdentityScope(type);
        chatMessageDao = new ChatMessageDao(chatMessageDaoConfig, this);
        registerDao(ChatMessage.class, chatMessageDao);

        conversationDaoConfig = daoConfigMap.get(ConversationDao.class).clone();
        conversationDaoConfig.initIdentityScope(type);
        conversationDao = new ConversationDao(conversationDaoConfig, this);
        registerDao(Conversation.class, conversationDao);

        musicDaoConfig = daoConfigMap.get(MusicDao.class).clone();
        musicDaoConfig.initIdentityScope(type);
        musicDao = new MusicDao(musicDaoConfig, this);
        registerDao(Music.class, musicDao);

        resourceDaoConfig = daoConfigMap.get(ResourceDao.class).clone();
        resourceDaoConfig.initIdentityScope(type);
        resourceDao = new ResourceDao(resourceDaoConfig, this);
        registerDao(Resource.class, resourceDao);

        roomInfoDaoConfig = daoConfigMap.get(RoomInfoDao.class).clone();
        roomInfoDaoConfig.initIdentityScope(type);
        roomInfoDao = new RoomInfoDao(roomInfoDaoConfig, this);
        registerDao(RoomInfo.class, roomInfoDao);

        sysMessageDaoConfig = daoConfigMap.get(SysMessageDao.class).clone();
        sysMessageDaoConfig.initIdentityScope(type);
        sysMessageDao = new SysMessageDao(sysMessageDaoConfig, this);
        registerDao(SysMessage.class, sysMessageDao);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);
        userDao = new UserDao(userDaoConfig, this);
        registerDao(User.class, userDao);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        registerDao(UserInfo.class, userInfoDao);

        userThankRecordDaoConfig = daoConfigMap.get(UserThankRecordDao.class).clone();
        userThankRecordDaoConfig.initIdentityScope(type);
        userThankRecordDao = new UserThankRecordDao(userThankRecordDaoConfig, this);
        registerDao(UserThankRecord.class, userThankRecordDao);
    }

    /**
     * Getters return the instances built in the constructor; none creates a new DAO.
     */
    public AccountDao getAccountDao() {
        return accountDao;
    }

    public ChannelDao getChannelDao() {
        return channelDao;
    }

    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    public MusicDao getMusicDao() {
        return musicDao;
    }

    public ResourceDao getResourceDao() {
        return resourceDao;
    }

    public RoomInfoDao getRoomInfoDao() {
        return roomInfoDao;
    }

    public SysMessageDao getSysMessageDao() {
        return sysMessageDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public UserThankRecordDao getUserThankRecordDao() {
        return userThankRecordDao;
    }
}
