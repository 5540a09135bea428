/*
 * Gives one unit of work over the chat database, holding one DAO for chat lists and one for
 * messages, each built from the master's shared configs.
 */
package app.chat.db;

import com.obvotix.midou.db.ChatListDaoDao;
import com.obvotix.midou.db.ChatMessageDaoDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class ChatDaoSession extends AbstractDaoSession {

    private final DaoConfig chatListDaoConfig;
    private final DaoConfig chatMessageDaoConfig;

    private final ChatListDaoDao chatListDao;
    private final ChatMessageDaoDao chatMessageDao;

    public ChatDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each config is cloned before its identity scope is set, so sessions with different scope
        // types share no cache through the master's map; a missing map entry throws
        // NullPointerException here.
        chatListDaoConfig = daoConfigMap.get(ChatListDaoDao.class).clone();
        chatListDaoConfig.initIdentityScope(type);

        chatMessageDaoConfig = daoConfigMap.get(ChatMessageDaoDao.class).clone();
        chatMessageDaoConfig.initIdentityScope(type);

        chatListDao = new ChatListDaoDao(chatListDaoConfig, this);
        chatMessageDao = new ChatMessageDaoDao(chatMessageDaoConfig, this);

        // Registering by entity class lets the base session's generic insert, load and delete
        // calls find the matching DAO.
        registerDao(ChatList.class, chatListDao);
        registerDao(ChatMessage.class, chatMessageDao);
    }
    
    public ChatListDaoDao getChatListDao() {
        return chatListDao;
    }

    public ChatMessageDaoDao getChatMessageDao() {
        return chatMessageDao;
    }

}
