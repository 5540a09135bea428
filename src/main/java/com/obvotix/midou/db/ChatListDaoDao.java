/*
 * Maps ChatList entities to rows of the CHAT_LIST_DAO table for greenDAO. createTable and
 * dropTable manage the schema, bindValues writes an entity's nine fields into a statement, and
 * readKey and the two readEntity methods turn cursor rows back into entities. The Properties, the
 * createTable column list, the bind slots and the cursor offsets all follow one order, with chatId
 * first and extra last, so a column that is added or moved must change in all four places. After
 * an insert, the new row id is written into chatId.
 */
package com.obvotix.midou.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.chat.db.ChatDaoSession;
import app.chat.db.ChatList;

/**
 * DAO for table "CHAT_LIST_DAO": one row per chat in the chat list; the job id is held in the
 * second column (property Title).
*/
public class ChatListDaoDao extends AbstractDao<ChatList, Long> {

    public static final String TABLENAME = "CHAT_LIST_DAO";

    /**
     * Properties of entity ChatList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 are the cursor column positions that readEntity uses; the bind slot for
         * each property in bindValues is its ordinal plus one.
         */
        public final static Property ChatId = new Property(0, Long.class, "chatId", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property AvatarUrl = new Property(2, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property LastMessage = new Property(3, String.class, "lastMessage", false, "LAST_MESSAGE");
        public final static Property LastTime = new Property(4, String.class, "lastTime", false, "LAST_TIME");
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        public final static Property UserName = new Property(6, String.class, "userName", false, "USER_NAME");
        public final static Property UserId = new Property(7, String.class, "userId", false, "USER_ID");
        public final static Property Extra = new Property(8, String.class, "extra", false, "EXTRA");
    }

    public ChatListDaoDao(DaoConfig config) {
        super(config);
    }

    public ChatListDaoDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, the prefix goes in front of both the table name and the index name, so
        // calling createTable on a database that already has them does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_LIST_DAO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: chatId
                "\"TITLE\" TEXT," + // 1: title
                "\"AVATAR_URL\" TEXT," + // 2: avatarUrl
                "\"LAST_MESSAGE\" TEXT," + // 3: lastMessage
                "\"LAST_TIME\" TEXT," + // 4: lastTime
                "\"REMARK\" TEXT," + // 5: remark
                "\"USER_NAME\" TEXT," + // 6: userName
                "\"USER_ID\" TEXT," + // 7: userId
                "\"EXTRA\" TEXT );"); // 8: extra
        // The job id (title) is unique, so insertOrReplace of a row for a job already listed
        // replaces that row instead of adding a second one.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CHAT_LIST_DAO_TITLE ON \"CHAT_LIST_DAO\"" +
                " (\"TITLE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist makes execSQL throw; dropping the
        // table also removes its unique index on TITLE.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_LIST_DAO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatList entity) {
        // Clearing first makes every slot left unbound below NULL, so a null field is stored as
        // SQL NULL instead of keeping the value bound for an earlier entity on a reused statement.
        stmt.clearBindings();

        Long chatId = entity.getChatId();
        // A null chatId leaves slot 1 NULL, so SQLite's AUTOINCREMENT assigns the key, for example
        // id 1 for the first row of an empty table, and updateKeyAfterInsert copies it back.
        if (chatId != null) {
            stmt.bindLong(1, chatId);
        }

        String title = entity.getTitle();
        // A null title is not held to the unique index, because SQLite lets several rows hold NULL
        // in a unique column; a second row with the same non-null title makes a plain insert fail.
        if (title != null) {
            stmt.bindString(2, title);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(3, avatarUrl);
        }

        String lastMessage = entity.getLastMessage();
        if (lastMessage != null) {
            stmt.bindString(4, lastMessage);
        }

        String lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindString(5, lastTime);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(9, extra);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatList entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatList readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a NULL column becomes a null field rather
        // than whatever getLong or getString return for NULL, which Android leaves to the cursor
        // implementation; the argument order must match the ChatList constructor.
        ChatList entity = new ChatList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // chatId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatarUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastMessage
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remark
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // extra
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatList entity, int offset) {
        // Fills an existing entity in place, using the same column order as the constructing
        // readEntity, so an object already held elsewhere can be refreshed from a row without
        // being replaced.
        entity.setChatId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatarUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExtra(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatList entity, long rowId) {
        // The key is stored on the entity itself, so right after insert the same object can be
        // passed to update or delete by its new chatId.
        entity.setChatId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatList entity) {
        if (entity != null) {
            return entity.getChatId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatList entity) {
        // A null chatId means the entity has no row yet; greenDAO's save uses this to choose
        // between insert and update.
        return entity.getChatId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
