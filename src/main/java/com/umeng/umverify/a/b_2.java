package com.umeng.umverify.a;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The log database with its table __lmst (__ts insert time, __c log text, __s state). a() opens
 * the database into field a, b() closes it, c() reads every stored log text.
 */
public final class b_2 {
    /**
     * One per process. It holds the application context, so no activity is kept alive.
     */
    private static b_2 instance;

    private final SQLiteOpenHelper helper;
    public SQLiteDatabase a;

    private b_2(Context context) {
        // Schema version 1. Upgrades do nothing, so a version bump keeps the old table.
        helper = new SQLiteOpenHelper(context, "umverify_log.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS __lmst (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " __ts INTEGER, __c TEXT, __s TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized b_2 a(Context context) {
        if (instance == null) {
            instance = new b_2(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Sets field a, which stays null until this runs and again after b().
     */
    public synchronized void a() {
        a = helper.getWritableDatabase();
    }

    public synchronized void b() {
        helper.close();
        a = null;
    }

    /** Every stored __c value, oldest first. */
    public synchronized List<String> c() {
        List<String> logs = new ArrayList<>();
        a();
        // Ordered by _id. With AUTOINCREMENT that is insertion order. A NULL __c comes back as a
        // null entry.
        Cursor cursor = a.query("__lmst", new String[]{"__c"}, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                logs.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
            // The database is closed even if reading fails. Afterwards a is null, even when a
            // caller had opened it before.
            b();
        }
        return logs;
    }
}
