/*
 * Maps ChatMessage entities to rows of CHAT_MESSAGE_DAO for greenDAO, in the same way as the chat
 * list DAO. It provides schema creation and removal, a bindValues that writes nine fields in
 * column order, and readKey and readEntity, which rebuild entities from a cursor row. The table
 * has no index besides its primary key, so any number of messages can share one job id. Rows are
 * told apart only by messageId, which is copied back into the entity after each insert.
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
import app.chat.db.ChatMessage;

/**
 * DAO for table "CHAT_MESSAGE_DAO": one row per chat line or card, keyed to its chat by the job id
 * in the second column (property MId, entity field content).
*/
public class ChatMessageDaoDao extends AbstractDao<ChatMessage, Long> {

    public static final String TABLENAME = "CHAT_MESSAGE_DAO";

    /**
     * Properties of entity ChatMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property MessageId = new Property(0, Long.class, "messageId", true, "_id");
        /**
         * The property is called MId and the column M_ID, but its entity field is content, read
         * and written through getContent and setContent; a query on this property filters by M_ID.
         */
        public final static Property MId = new Property(1, String.class, "content", false, "M_ID");
        public final static Property SenderAvatar = new Property(2, String.class, "senderAvatar", false, "SENDER_AVATAR");
        /**
         * Message type and send status are plain TEXT columns, read and written as strings;
         * nothing here checks that they hold a known value.
         */
        public final static Property MsgType = new Property(3, String.class, "msgType", false, "MSG_TYPE");
        public final static Property Sender = new Property(4, String.class, "sender", false, "SENDER");
        public final static Property Receiver = new Property(5, String.class, "receiver", false, "RECEIVER");
        public final static Property ChatRef = new Property(6, String.class, "chatRef", false, "CHAT_REF");
        public final static Property Status = new Property(7, String.class, "status", false, "STATUS");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
    }

    public ChatMessageDaoDao(DaoConfig config) {
        super(config);
    }

    public ChatMessageDaoDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MESSAGE_DAO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: messageId
                "\"M_ID\" TEXT," + // 1: content
                "\"SENDER_AVATAR\" TEXT," + // 2: senderAvatar
                "\"MSG_TYPE\" TEXT," + // 3: msgType
                "\"SENDER\" TEXT," + // 4: sender
                "\"RECEIVER\" TEXT," + // 5: receiver
                "\"CHAT_REF\" TEXT," + // 6: chatRef
                "\"STATUS\" TEXT," + // 7: status
                "\"CREATE_TIME\" TEXT );"); // 8: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, this throws when the table is absent; with it, a missing table is
        // passed over.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MESSAGE_DAO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessage entity) {
        // Clearing before binding makes each slot skipped below NULL, so a null field never
        // inherits the value bound for a previous message on a reused statement.
        stmt.clearBindings();

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            // Slot 1 stays NULL for a new message, which lets AUTOINCREMENT choose messageId; a
            // message that already has an id binds it, so inserting it conflicts with any row that
            // already holds that id.
            stmt.bindLong(1, messageId);
        }

        String content = entity.getContent();
        if (content != null) {
            // The entity's content goes into slot 2, the M_ID column behind Properties.MId, so
            // queries on MId match this value.
            stmt.bindString(2, content);
        }

        String senderAvatar = entity.getSenderAvatar();
        if (senderAvatar != null) {
            stmt.bindString(3, senderAvatar);
        }

        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(4, msgType);
        }

        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(5, sender);
        }

        String receiver = entity.getReceiver();
        if (receiver != null) {
            stmt.bindString(6, receiver);
        }

        String chatRef = entity.getChatRef();
        if (chatRef != null) {
            stmt.bindString(7, chatRef);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessage entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the first column at the offset is read; a non-zero offset is for rows where this
        // table's columns start later in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatMessage readEntity(Cursor cursor, int offset) {
        // The isNull checks turn NULL columns into null fields; the argument order is that of the
        // ChatMessage constructor and must match the column order above.
        ChatMessage entity = new ChatMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // messageId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // senderAvatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msgType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sender
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // receiver
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chatRef
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        // Refreshes an entity already held in memory from a row, field by field, with the same
        // offsets as the constructing readEntity.
        entity.setMessageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSenderAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsgType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSender(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReceiver(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChatRef(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
        // Stores the SQLite row id as messageId, so the same object can be updated or deleted by
        // key right after insert.
        entity.setMessageId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatMessage entity) {
        if (entity != null) {
            return entity.getMessageId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatMessage entity) {
        // An entity without a messageId counts as not yet stored; greenDAO's save uses this to
        // choose between insert and update.
        return entity.getMessageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
