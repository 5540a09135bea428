/*
 * Sets up the greenDAO schema for the chat database at version 1 and ties the two generated DAO
 * classes to one database. The open helpers create the tables when the database file is new, and
 * DevOpenHelper rebuilds them when the version changes. The constructor registers both DAO classes
 * so that newSession can give each session its own copies of their configs.
 */
package app.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obvotix.midou.db.ChatListDaoDao;
import com.obvotix.midou.db.ChatMessageDaoDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class ChatDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helper and the base class; raising it makes DevOpenHelper drop and
     * recreate both chat tables, losing their rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // onCreate passes false here, which works because it runs only on a new file or right
        // after dropAllTables has removed the tables.
        ChatListDaoDao.createTable(db, ifNotExists);
        ChatMessageDaoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ChatListDaoDao.dropTable(db, ifExists);
        ChatMessageDaoDao.dropTable(db, ifExists);
    }

    /**
     * Supplies only onCreate; what happens on a version change is left to subclasses such as
     * DevOpenHelper.
     */
    public static abstract class CreateOpenHelper extends DatabaseOpenHelper {
        public CreateOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends CreateOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so the upgrade still succeeds if a table is missing; onCreate then
            // rebuilds the tables empty, so all chat lists and messages are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public ChatDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Both DAO classes must be registered here, or the config map that newSession passes on has no
     * entry for them.
     */
    public ChatDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChatListDaoDao.class);
        registerDaoClass(ChatMessageDaoDao.class);
    }

    @Override
    public ChatDaoSession newSession() {
        // Session scope makes the session cache entities by key, so loading the same row twice in
        // one session returns the same object.
        return new ChatDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public ChatDaoSession newSession(IdentityScopeType type) {
        return new ChatDaoSession(db, type, daoConfigMap);
    }

}
