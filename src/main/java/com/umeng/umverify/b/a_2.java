/*
 * Strings placed in the public queue a are stored and uploaded in chained passes once c is set and
 * a() is called. Each pass moves one queued string into the __lmst table, reads back every stored
 * row, and posts them as a JSON logs array. Both upload callbacks clear b and start another pass,
 * so passes continue until one finds the queue empty. Only a "success" reply deletes the stored
 * rows, so after a failure they are sent again along with the next entry.
 */
package com.umeng.umverify.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.text.TextUtils;

import com.umeng.umverify.c.c_2;
import com.umeng.umverify.c.d;
import com.umeng.umverify.utils.f_2;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONObject;

public final class a_2 {
    /**
     * Must be set before a() runs, since each pass and the success callback hand it to
     * com.umeng.umverify.a.b_2.a before touching the database.
     */
    public static Context c;
    /**
     * Pending log strings; each pass polls at most one of them.
     */
    public Queue<String> a = new LinkedList();

    /**
     * Holder for the single instance: a_3.a() returns the a_2 created when a_3 is first
     * initialized, and the private constructor allows no other.
     */
    public static final class a_3 {
        private static final a_2 a = new a_2();

        public static a_2 a() {
            return a;
        }
    }

    private a_2() {
    }

    /**
     * Every path that sets it true, including the runnable's catch and both upload callbacks, sets
     * it back to false, so an exception never leaves passes blocked.
     */
    boolean b = false;

    /**
     * Each pass runs on b_2.a()'s executor; b stays true until the pass ends or the upload callback
     * resets it, so a second call during a pass returns at once.
     */
    public final void a() {
        b_2.a().a(new Runnable() {
            @Override
            public final void run() {
                try {
                    // Checked inside the task rather than before posting, so a call made during a
                    // pass still posts a task, which ends here.
                    if (a_2.this.b) {
                        return;
                    }
                    f_2.a("executeTask. size:" + a_2.this.a.size());
                    a_2.this.b = true;
                    // An empty queue clears b and ends the chain without a network reply, as does a
                    // pass that finds no stored rows (below).
                    if (a_2.this.a == null || a_2.this.a.size() <= 0) {
                        a_2.this.b = false;
                        return;
                    }
                    // Store the next queued entry, then upload everything stored so far.
                    com.umeng.umverify.a.b_2 database = com.umeng.umverify.a.b_2.a(a_2.c);
                    // poll removes the head, so one entry is stored per pass: three queued strings
                    // take three chained passes, each uploading all rows stored so far.
                    String entry = a_2.this.a.poll();
                    try {
                        f_2.a("DBManager.insert --");
                        // A null or empty entry is still removed from the queue but writes no row,
                        // and the pass goes on to the upload.
                        if (!TextUtils.isEmpty(entry)) {
                            database.a();
                            // The transaction is marked successful only after insert returns; any
                            // throwable is swallowed, and endTransaction in finally then commits
                            // or rolls back to match.
                            database.a.beginTransaction();
                            ContentValues values = new ContentValues();
                            values.put("__ts", System.currentTimeMillis());
                            values.put("__c", entry);
                            values.put("__s", "0");
                            database.a.insert("__lmst", null, values);
                            database.a.setTransactionSuccessful();
                        }
                    } catch (Throwable ignored) {
                    } finally {
                        try {
                            SQLiteDatabase db = database.a;
                            if (db != null) {
                                db.endTransaction();
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    database.b();
                    List<String> storedLogs = com.umeng.umverify.a.b_2.a(a_2.c).c();
                    // With no stored rows nothing is posted, so b is cleared here and a later call
                    // to a() runs a new pass.
                    if (storedLogs.size() > 0) {
                        JSONObject postData = new JSONObject();
                        JSONArray logArrayData = new JSONArray();
                        for (String log : storedLogs) {
                            logArrayData.put(log);
                        }
                        postData.put("logs", logArrayData);
                        // The endpoint comes from the umverify.log.url system property when set,
                        // otherwise from the built-in default. The callback's no-argument a
                        // handles a failed request, and its String overload handles the reply.
                        d.a(new com.umeng.umverify.c.b_2(System.getProperty("umverify.log.url", "https://ai.login.umeng.com/api/umed/mobile/log"), postData, new c_2() {
                            @Override
                            public final void a() {
                                try {
                                    f_2.a("request failed");
                                    // Failure keeps the stored rows, clears b and starts the next
                                    // pass, which sends them again with the next entry; if the
                                    // queue is empty, that pass stops and the rows wait for a
                                    // later call.
                                    a_2.this.b = false;
                                    a_2.this.a();
                                } catch (Exception e) {
                                    a_2.this.b = false;
                                }
                            }

                            @Override
                            public final void a(String str) {
                                try {
                                    f_2.a("result: " + str);
                                    // Only the exact reply "success" deletes rows; any other text
                                    // keeps them but still chains the next pass.
                                    if ("success".equals(str)) {
                                        com.umeng.umverify.a.b_2 database = com.umeng.umverify.a.b_2.a(a_2.c);
                                        f_2.a("DBManager.deleteAllData --");
                                        try {
                                            database.a();
                                            database.a.beginTransaction();
                                            // Clears the whole table, not just the rows sent in
                                            // this request.
                                            database.a.execSQL("delete from __lmst");
                                            database.a.setTransactionSuccessful();
                                        } catch (SQLiteDatabaseCorruptException e) {
                                            e.printStackTrace();
                                        } catch (Throwable t) {
                                            f_2.b("deleteAllData error.");
                                        } finally {
                                            try {
                                                SQLiteDatabase db = database.a;
                                                if (db != null) {
                                                    db.endTransaction();
                                                }
                                            } catch (Throwable ignored) {
                                            }
                                            database.b();
                                            f_2.a("deleteAllData finish.");
                                        }
                                    }
                                    a_2.this.b = false;
                                    a_2.this.a();
                                } catch (Exception ignored) {
                                    a_2.this.b = false;
                                }
                            }
                        }));
                    } else {
                        a_2.this.b = false;
                    }
                } catch (Exception e) {
                    // Any exception in the pass, including a JSONException from building the body,
                    // clears b so the next call can run.
                    a_2.this.b = false;
                }
            }
        });
    }
}
