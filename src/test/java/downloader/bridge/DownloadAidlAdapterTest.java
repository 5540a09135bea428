/*
 * Checks that DownloadAidlAdapter can turn a local task (a_2) into its remote form and back while
 * keeping the task's info, its callbacks and its registered listeners, and that each wrapper falls
 * back to a default value when the remote side throws RemoteException. The round-trip test also
 * checks which thread each listener kind runs on: it calls the listeners from a worker thread,
 * then drains the Robolectric main looper and records every event with its thread.
 */
package downloader.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.constants.g_2;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.a_2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import callback.*;

/**
 * Robolectric supplies the main Looper that the second half of the round-trip test drains with
 * shadowOf(...).idle().
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadAidlAdapterTest {
    private final DownloadInfo info = new DownloadInfo(1, "/sdcard/dl", "a.apk");
    /**
     * Synchronized because Recorder appends from the worker thread as well as from the test
     * thread.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /** Records "name tag@main" or "name tag@other" for each event. */
    private class Recorder implements DownloadStatusListener {
        final String tag;
        Recorder(String tag) { this.tag = tag; }
        void rec(String m) { calls.add(m + " " + tag + (Looper.getMainLooper().isCurrentThread() ? "@main" : "@other")); }
        public void a(DownloadInfo i) { rec("a"); }
        public void b(DownloadInfo i) { rec("b"); }
        public void c(DownloadInfo i, BaseException e) { rec("c"); }
        public void d(DownloadInfo i) { rec("d"); }
        public void e(DownloadInfo i) { rec("e"); }
        public void f(DownloadInfo i) { rec("f"); }
        public void g(DownloadInfo i) { rec("g"); }
        public void h(DownloadInfo i, BaseException e) { rec("h"); }
        public void i(DownloadInfo i) { rec("i"); }
        public void j(DownloadInfo i) { rec("j"); }
        public void k(DownloadInfo i) { rec("k"); }
        /**
         * This overload records "a2" so the test can tell it apart from a(DownloadInfo), which
         * records "a".
         */
        public void a(DownloadInfo i, BaseException e) { rec("a2"); }
    }

    @Test
    public void roundTripKeepsInfoListenersAndHandlers() throws Exception {
        // Each recorder is registered under its own hashCode as the key.
        Recorder main = new Recorder("main"), sub = new Recorder("sub"), note = new Recorder("note");
        final Uri uri = Uri.parse("content://x/a.apk");
        // Each lambda gives a result the assertions can tell apart: k halves its value (10 gives
        // 5), and y0 gives x*10+y ((3, 2) gives 32).
        a_2 task = new a_2(info).k(v -> (int) v / 2).V(() -> true).y0((x, y) -> x * 10L + y)
                .x((x, y) -> uri).n((i, e, v) -> calls.add("s" + v)).y(cb -> { cb.a(Arrays.asList("p")); return true; })
                .o((x, y, n) -> { n.a(); return x < y; })
                .p0(new TaskInstallListener() {
                    public void C(int v, DownloadInfo i, String t, String x) { calls.add("C" + v + t + x); }
                    public String a() { return "proc"; }
                    public boolean a(boolean f) { return !f; }
                }).o0(new InfoChecker() {
                    public boolean a(DownloadInfo i) { return true; }
                    public boolean b(DownloadInfo i) { return false; }
                    public boolean l(DownloadInfo i) { return i == info; }
                }).d0(new JsonSource() {
                    public void a(JSONObject json) { calls.add("json" + json.optInt("n")); }
                    public String b() { return "page"; }
                    public int[] a() { return new int[]{7}; }
                });
        // Based on the assertions below, Y registers main (read back through S(g_2.MAIN)), H0
        // registers sub (S(g_2.SUB)) and r0 registers note (I(g_2.NOTIFICATION, 0)).
        task.Y(main.hashCode(), main).H0(sub.hashCode(), sub).r0(note.hashCode(), note);
        task.b(new TaskListener() {
            public void a(DownloadInfo i) { calls.add("handled"); }
            public boolean b(DownloadInfo i) { return true; }
        });

        // Everything after this line goes through the task that came back from the remote form,
        // not the task built above.
        final a_2 copy = DownloadAidlAdapter.toLocalDownloadInfo(DownloadAidlAdapter.toRemoteDownloadTask(task));

        // The test expects the same DownloadInfo instance back, not an equal copy.
        assertSame(info, copy.H());
        assertEquals(5, copy.B().a(10));
        assertTrue(copy.N().a());
        // The y0 lambda gives 3 * 10 + 2 = 32.
        assertEquals(32, copy.R().a(3, 2));
        assertSame(uri, copy.L().a("a", "b"));
        assertTrue(copy.M().a(new ListResultCallback() {
            public boolean a() { return true; }
            public void a(List<String> list) { calls.add("list" + list); }
        }));
        // The o lambda calls n.a() first, which records "notified", and then returns 1 < 2, which
        // is true.
        assertTrue(copy.D().a(1, 2, () -> calls.add("notified")));
        assertEquals("proc", copy.Q().a());
        // The listener's a(boolean) returns !f, so false gives true.
        assertTrue(copy.Q().a(false));
        // l compares by identity with info, so it is true only for that same object.
        assertTrue(copy.P().a(info) && !copy.P().b(info) && copy.P().l(info));
        assertEquals("page", copy.O().b());
        // The cast is needed because a() returning int[] is declared on JsonSource, not on the
        // type that O() returns.
        assertArrayEquals(new int[]{7}, ((JsonSource) copy.O()).a());
        assertEquals(1, copy.F().size());
        assertTrue(copy.E(0).b(info));
        copy.E(0).a(info);
        // The n lambda records "s" + v, so 4 gives "s4".
        copy.C().s(info, null, 4);
        copy.Q().C(1, info, "t", "x");
        copy.O().a(new JSONObject("{\"n\":3}"));
        // The entries come in the order of the calls above: list[p] (M), notified (D), handled
        // (E(0).a), s4, C1tx, json3.
        assertEquals(Arrays.asList("list[p]", "notified", "handled", "s4", "C1tx", "json3"), calls);
        calls.clear();

        assertEquals(1, copy.J(g_2.SUB));
        // The listeners are called from a non-main thread, so "@other" marks a listener that ran
        // on the calling thread at once.
        Thread worker = new Thread(() -> {
            copy.S(g_2.SUB).g(info);
            copy.S(g_2.MAIN).k(info);
            ((DownloadStatusListener) copy.S(g_2.MAIN)).a(info);
            copy.I(g_2.NOTIFICATION, 0).h(info, null);
        });
        worker.start();
        // join makes sure the worker's calls have finished before the first assertion.
        worker.join();
        // SUB ran on the calling thread at once; MAIN and NOTIFICATION wait for the main thread.
        assertEquals(Arrays.asList("g sub@other"), calls);
        // Draining the main looper runs the posted MAIN and NOTIFICATION callbacks in the order
        // they were posted.
        shadowOf(Looper.getMainLooper()).idle();
        // k, then a, then h is the order in which the worker made the calls.
        assertEquals(Arrays.asList("g sub@other", "k main@main", "a main@main", "h note@main"), calls);
    }

    @Test
    public void remoteExceptionsGiveTheDefaults() {
        // Each wrapper below is given a remote stub that always throws, and each assertion checks
        // the value that wrapper gives instead: false, 0, null, "" and null.
        assertFalse(DownloadAidlAdapter.wrapBooleanSource(new BooleanSource.Stub() {
            public boolean a() throws RemoteException { throw new RemoteException(); }
        }).a());
        assertEquals(0, DownloadAidlAdapter.wrapLongIntMapper(new LongIntMapper.Stub() {
            public int a(long v) throws RemoteException { throw new RemoteException(); }
        }).a(9));
        assertNull(DownloadAidlAdapter.wrapUriResolver(new UriProvider.Stub() {
            public Uri a(String x, String y) throws RemoteException { throw new RemoteException(); }
        }).a("a", "b"));
        JsonSource json = (JsonSource) DownloadAidlAdapter.wrapJsonHolder(new RemoteJsonHolder.Stub() {
            public void a(String s) throws RemoteException { throw new RemoteException(); }
            public String a() throws RemoteException { throw new RemoteException(); }
            public int[] b() throws RemoteException { throw new RemoteException(); }
        });
        assertEquals("", json.b());
        assertNull(json.a());
        TaskListener listener = DownloadAidlAdapter.unwrapInfoListener(new RemoteInfoListener.Stub() {
            public void a(DownloadInfo i) throws RemoteException { throw new RemoteException(); }
            public boolean b(DownloadInfo i) throws RemoteException { throw new RemoteException(); }
        });
        // The listener's boolean query gives false, but a(info) is expected to rethrow as a
        // BaseException with code 1008.
        assertFalse(listener.b(info));
        try {
            listener.a(info);
            fail();
        } catch (BaseException e) {
            assertEquals(1008, e.getErrorCode());
        }
        // Reading the info fails here, so the test expects the whole conversion to give null
        // rather than a partial task.
        assertNull(DownloadAidlAdapter.toLocalDownloadInfo(new RemoteDownloadTaskFailing()));
    }

    /** Every call fails, so the whole conversion gives null. */
    private static class RemoteDownloadTaskFailing extends remote.RemoteDownloadTask.Stub {
        /**
         * Only this getter throws; the others return null or 0.
         */
        public DownloadInfo a() throws RemoteException { throw new RemoteException(); }
        public LongIntMapper b() { return null; }
        public RemoteDecider c() { return null; }
        public RemoteInfoChecker d() { return null; }
        public BooleanSource e() { return null; }
        public DownloadErrorListener f() { return null; }
        public FilterCallback g() { return null; }
        public LongProvider h() { return null; }
        public RangeProgressListener i() { return null; }
        public RemoteJsonHolder j() { return null; }
        public UriProvider k() { return null; }
        public int l() { return 0; }
        public int a(int type) { return 0; }
        public RemoteTaskListener a(int type, int index) { return null; }
        public RemoteInfoListener c(int index) { return null; }
        public RemoteTaskListener e(int type) { return null; }
    }
}
