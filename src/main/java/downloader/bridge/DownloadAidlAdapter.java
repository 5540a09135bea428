/*
 * Converts download state and its callbacks between in-process interfaces and binder (AIDL)
 * interfaces, in both directions. toLocalDownloadInfo rebuilds an a_2 from a RemoteDownloadTask by
 * wrapping each remote callback in a local interface. toRemoteDownloadTask does the reverse: it
 * exposes an a_2 through a RemoteDownloadTask.Stub whose getters wrap each local callback in a
 * Stub. Every conversion method maps null to null, so a callback that is absent on one side stays
 * absent on the other. Most local-facing wrappers catch RemoteException, print it and return a
 * fixed fallback, while Stub wrappers forward calls without catching RemoteException. Listener
 * events received through a Stub are posted to the shared main-thread Handler unless the listener
 * type is SUB.
 */
package downloader.bridge;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.g_2;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import remote.RemoteDownloadTask;

import callback.TaskListener;
import callback.ProgressListener;
import callback.TaskListenerBase;
import callback.ProgressCallback;
import callback.RemoteDecider;
import callback.RangeProgressListener;
import callback.ProgressNotifier;
import callback.TaskInstallListener;
import callback.RangeCallback;
import callback.DownloadStatusListener;
import callback.UriResolver;
import callback.ListCallback;
import callback.FilterCallback;
import callback.RemoteInfoChecker;
import callback.ListResultCallback;
import callback.InfoChecker;
import callback.InfoFilter;
import callback.LongProvider;
import callback.BooleanProvider;
import callback.JsonConsumer;
import callback.IntPairListener;
import callback.IntPairCallback;
import callback.JsonSource;
import callback.LongIntMapper;
import callback.DownloadErrorListener;
import callback.UriProvider;
import callback.BooleanSource;
import callback.RemoteTaskListener;
import callback.RemoteJsonHolder;
import callback.RemoteInfoListener;

import provider.SizeProvider;
import provider.RangeProvider;

public class DownloadAidlAdapter {
    /**
     * Shared by every Stub made in toRemoteListener. It is bound to the main Looper, so posted
     * Runnables run on the main thread one after another in posting order, and the binder thread
     * that delivered the event returns without waiting for them.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Reads the count from l() and then fetches each entry by index with c(i), so both calls must
     * describe the same list. When the remote side was made by toRemoteDownloadTask, they read
     * task.F() and task.E(index) afresh on each call. Null entries are skipped rather than passed
     * to task.b. A RemoteException at any index ends the loop and propagates to
     * toLocalDownloadInfo.
     */
    private static void addIndexedListeners(com.ss.android.socialbase.downloader.model.a_2 task, RemoteDownloadTask remoteDownloadTask)
            throws RemoteException {
        // The loop condition calls l() again on every pass, so the count is fetched across the
        // binder once per iteration.
        for (int i = 0; i < remoteDownloadTask.l(); i++) {
            // Each entry becomes a TaskListener whose a() turns a RemoteException into a
            // BaseException with code 1008, so a lost remote end reaches the caller as a thrown
            // BaseException rather than only a printed trace.
            TaskListener listener = unwrapInfoListener(remoteDownloadTask.c(i));
            if (listener != null) {
                task.b(listener);
            }
        }
    }

    /**
     * Collects every remote listener of one type into a SparseArray keyed by listener.a(), which
     * toRemoteListener implements as the hashCode of the original local listener. Two entries over
     * the same local object therefore share a key, and the later index overwrites the earlier one.
     * Example: if the entries at index 0 and 2 both report key 12345, the array ends with one
     * entry, the wrapper of index 2. The array is handed to task.C0 even when it is empty.
     */
    private static void copyGroupListeners(com.ss.android.socialbase.downloader.model.a_2 task,
                                           RemoteDownloadTask remoteDownloadTask, g_2 listenerType)
            throws RemoteException {
        SparseArray<TaskListenerBase> sparseArray = new SparseArray<>();
        for (int i = 0; i < remoteDownloadTask.a(listenerType.ordinal()); i++) {
            RemoteTaskListener listener = remoteDownloadTask.a(listenerType.ordinal(), i);
            if (listener != null) {
                sparseArray.put(listener.a(), wrapRemoteListener(listener));
            }
        }
        task.C0(sparseArray, listenerType);
    }

    /**
     * Returns null both for a null input and when any binder call fails. In the second case the
     * partly built a_2 is dropped, so callers cannot tell the two cases apart.
     */
    public static com.ss.android.socialbase.downloader.model.a_2 toLocalDownloadInfo(
            RemoteDownloadTask remoteDownloadTask) {
        if (remoteDownloadTask == null) {
            return null;
        }
        try {
            // The a_2 is constructed from the DownloadInfo returned by the remote a(); in a Stub
            // made by toRemoteDownloadTask, that value is task.H().
            com.ss.android.socialbase.downloader.model.a_2 task = new
                    com.ss.android.socialbase.downloader.model.a_2(
                    remoteDownloadTask.a());
            // Each wrapper below returns null for a null remote callback, so a callback the remote
            // side lacks is set as null rather than skipped. The getters pair with
            // toRemoteDownloadTask. For instance, b() there returns wrapSizeProvider(task.B()),
            // and wrapLongIntMapper here turns that back into a SizeProvider, so a round trip
            // yields a new wrapper rather than the original object.
            task.k(wrapLongIntMapper(remoteDownloadTask.b())).p0(wrapDecisionCallback(
                    remoteDownloadTask.c())).V(wrapBooleanSource(remoteDownloadTask.e
                    ())).n(wrapErrorHandler(remoteDownloadTask.f())).d0(
                    wrapJsonHolder(remoteDownloadTask.j())).y(wrapFilterCallback
                    (remoteDownloadTask.g())).o(unwrapRangeProgress(remoteDownloadTask.i()))
                    .x(wrapUriResolver(remoteDownloadTask.k())).o0
                            (wrapRemoteInfoChecker(remoteDownloadTask.d())).y0
                            (wrapLongProvider(remoteDownloadTask.h()));
            // For each of MAIN, SUB and NOTIFICATION, one single listener is read with e(ordinal)
            // and, if present, set through Y, H0 or r0 respectively.
            g_2 mainType = g_2.MAIN;
            // The single listener is keyed by the hashCode of the RemoteTaskListener object
            // itself, not by its a() value as copyGroupListeners does.
            RemoteTaskListener mainListener = remoteDownloadTask.e(mainType.ordinal());
            if (mainListener != null) {
                task.Y(mainListener.hashCode(), wrapRemoteListener(mainListener));
            }
            g_2 subType = g_2.SUB;
            RemoteTaskListener subListener = remoteDownloadTask.e(subType.ordinal());
            if (subListener != null) {
                task.H0(subListener.hashCode(), wrapRemoteListener(subListener));
            }
            g_2 notificationType = g_2.NOTIFICATION;
            RemoteTaskListener notificationListener = remoteDownloadTask.e(notificationType.ordinal());
            if (notificationListener != null) {
                task.r0(notificationListener.hashCode(), wrapRemoteListener(notificationListener));
            }
            // Group lists are copied after the single listeners, and the indexed TaskListener
            // entries come last. Each step calls the remote side again, so a failure in any of
            // them discards everything set so far.
            copyGroupListeners(task, remoteDownloadTask, mainType);
            copyGroupListeners(task, remoteDownloadTask, subType);
            copyGroupListeners(task, remoteDownloadTask, notificationType);
            addIndexedListeners(task, remoteDownloadTask);
            return task;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Exposes a local InfoFilter as a FilterCallback Stub. The ListCallback arriving with f0 is
     * itself wrapped by wrapListCallback, so the filter sees a ListResultCallback whose failures
     * read as false or as a dropped list. The filter's own boolean result, or any exception it
     * throws, goes straight back to the caller.
     */
    public static FilterCallback wrapInfoFilter(final InfoFilter infoFilter) {
        if (infoFilter == null) {
            return null;
        }
        return new FilterCallback.Stub() {
            public boolean f0(ListCallback listCallback) throws RemoteException {
                return infoFilter.a(wrapListCallback(listCallback));
            }
        };
    }

    /**
     * Local view of a remote ListCallback. When the binder call fails, a() reports false and
     * a(list) drops the list, so a caller cannot tell a remote false from a lost connection.
     */
    public static ListResultCallback wrapListCallback(final ListCallback listCallback) {
        if (listCallback == null) {
            return null;
        }
        return new ListResultCallback() {
            public boolean a() {
                try {
                    return listCallback.a();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            public void a(List<String> list) {
                try {
                    listCallback.a(list);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Reverse of wrapInfoFilter: the local ListResultCallback is turned into a Stub by
     * unwrapListCallback so the remote filter can call back into this process. A RemoteException
     * from f0 yields false.
     */
    public static InfoFilter wrapFilterCallback(final FilterCallback filterCallback) {
        if (filterCallback == null) {
            return null;
        }
        return new InfoFilter() {
            public boolean a(ListResultCallback listResultCallback) {
                try {
                    return filterCallback.f0(unwrapListCallback(listResultCallback));
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        };
    }

    /**
     * A failed call returns false, the same value as a remote false.
     */
    public static BooleanProvider wrapBooleanSource(final BooleanSource booleanSource) {
        if (booleanSource == null) {
            return null;
        }
        return new BooleanProvider() {
            public boolean a() {
                try {
                    return booleanSource.a();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        };
    }

    /**
     * Returns a JsonSource rather than a plain JsonConsumer so that its int[] a() is available;
     * wrapJsonSource checks for JsonSource with instanceof before calling it. On failure, a(json)
     * does nothing, b() returns an empty string and a() returns null.
     */
    public static JsonConsumer wrapJsonHolder(final RemoteJsonHolder remoteJsonHolder) {
        if (remoteJsonHolder == null) {
            return null;
        }
        return new JsonSource() {
            // The JSONObject crosses the binder as its toString() text, and wrapJsonSource parses
            // it back on the receiving side. A null object is not sent at all.
            public void a(JSONObject json) {
                if (json != null) {
                    try {
                        remoteJsonHolder.a(json.toString());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            public String b() {
                try {
                    return remoteJsonHolder.a();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return "";
                }
            }

            public int[] a() {
                try {
                    return remoteJsonHolder.b();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        };
    }

    /**
     * A failed call maps to 0, which a caller cannot tell from a remote 0.
     */
    public static SizeProvider wrapLongIntMapper(final LongIntMapper longIntMapper) {
        if (longIntMapper == null) {
            return null;
        }
        return new SizeProvider() {
            public int a(long value) {
                try {
                    return longIntMapper.a(value);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        };
    }

    /**
     * A failed call returns 0, the same as a remote 0.
     */
    public static RangeProvider wrapLongProvider(final LongProvider longProvider) {
        if (longProvider == null) {
            return null;
        }
        return new RangeProvider() {
            public long a(int first, int second) {
                try {
                    return longProvider.a(first, second);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        };
    }

    /**
     * Exposes a local a_2 through a Stub whose getters wrap the current value of the matching task
     * getter on every call. Calling a getter twice therefore returns two distinct Stub objects
     * over the same local callback, and a task getter that returns null yields null.
     * toLocalDownloadInfo reads these getters in the other direction.
     */
    public static RemoteDownloadTask toRemoteDownloadTask(
            final com.ss.android.socialbase.downloader.model.a_2 task) {
        if (task == null) {
            return null;
        }
        return new RemoteDownloadTask.Stub() {
            public DownloadInfo a() throws RemoteException {
                return task.H();
            }

            // Returns the single listener for the given type ordinal. SUB listeners run on the
            // calling binder thread. Every other ordinal, including any that does not match SUB,
            // has its events posted to the main Handler. Example: MAIN passes postToMain true, and
            // SUB passes false.
            public RemoteTaskListener e(int type) throws RemoteException {
                boolean postToMain = true;
                if (type == g_2.SUB.ordinal()) {
                    postToMain = false;
                }
                return DownloadAidlAdapter.toRemoteListener(task.S(
                        ListenerTypeHelper.D0(type)), postToMain);
            }

            // Count of listeners of that type, read through task.J; a(type, index) below fetches
            // them one by one.
            public int a(int type) throws RemoteException {
                return task.J(ListenerTypeHelper.D0(type));
            }

            public DownloadErrorListener f() throws RemoteException {
                return wrapErrorListener(task.C());
            }

            public FilterCallback g() throws RemoteException {
                return DownloadAidlAdapter.wrapInfoFilter(task.M());
            }

            public LongProvider h() throws RemoteException {
                return DownloadAidlAdapter.wrapRangeProvider(task.R());
            }

            public RangeProgressListener i() throws RemoteException {
                return DownloadAidlAdapter.wrapRangeProgress(task.D());
            }

            public RemoteJsonHolder j() throws RemoteException {
                return DownloadAidlAdapter.wrapJsonSource(task.O());
            }

            public UriProvider k() throws RemoteException {
                return DownloadAidlAdapter.wrapUriProvider(task.L());
            }

            // Size of task.F(), taken freshly on each call. addIndexedListeners uses it as the
            // loop bound, while c(index) below fetches the entries one at a time.
            public int l() throws RemoteException {
                return task.F().size();
            }

            public RemoteDecider c() throws RemoteException {
                return wrapRemoteDecider(task.Q());
            }

            public BooleanSource e() throws RemoteException {
                return wrapBooleanProvider(task.N());
            }

            public RemoteInfoListener c(int index) throws RemoteException {
                return wrapInfoListener(task.E(index));
            }

            public RemoteInfoChecker d() throws RemoteException {
                return wrapInfoChecker(task.P());
            }

            public LongIntMapper b() throws RemoteException {
                return DownloadAidlAdapter.wrapSizeProvider(task.B());
            }

            // Follows the same thread rule as e(type): only SUB keeps events on the binder thread.
            // The flag is computed inverted and negated again, so the result matches postToMain
            // there.
            public RemoteTaskListener a(int type, int index) throws RemoteException {
                boolean isSub = false;
                if (type == g_2.SUB.ordinal()) {
                    isSub = true;
                }
                return DownloadAidlAdapter.toRemoteListener(task.I(
                        ListenerTypeHelper.D0(type), index), !isSub);
            }
        };
    }

    /**
     * Local DownloadStatusListener over a remote listener. Each local method forwards to one
     * remote method, and toRemoteListener maps them back, so the pairs must stay matched in both
     * methods: a to i0, b to O, c to L, d to P, e to Z, f to l, g to U, h to X, i to K, j to a, k
     * to b, and a with an exception to Q. A RemoteException on any event is printed and the event
     * is lost, with no retry.
     */
    public static TaskListenerBase wrapRemoteListener(final RemoteTaskListener remoteTaskListener) {
        if (remoteTaskListener == null) {
            return null;
        }
        return new DownloadStatusListener() {
            public void a(DownloadInfo downloadInfo) {
                try {
                    remoteTaskListener.i0(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            public void b(DownloadInfo downloadInfo) {
                try {
                    remoteTaskListener.O(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            public void c(DownloadInfo downloadInfo, BaseException baseException) {
                try {
                    remoteTaskListener.L(downloadInfo, baseException);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            public void d(DownloadInfo downloadInfo) {
                try {
                    remoteTaskListener.P(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            public void e(DownloadInfo downloadInfo) {
                try {
                    remoteTaskListener.Z(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            public void f(DownloadInfo downloadInfo) {
                try {
                    remoteTaskListener.l(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            public void g(DownloadInfo downloadInfo) {
                try {
                    remoteTaskListener.U(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            public void h(DownloadInfo downloadInfo, BaseException baseException) {
                try {
                    remoteTaskListener.X(downloadInfo, baseException);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            public void i(DownloadInfo downloadInfo) {
                try {
                    remoteTaskListener.K(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            public void j(DownloadInfo downloadInfo) {
                try {
                    remoteTaskListener.a(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            public void k(DownloadInfo downloadInfo) {
                try {
                    remoteTaskListener.b(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            public void a(DownloadInfo downloadInfo, BaseException baseException) {
                try {
                    remoteTaskListener.Q(downloadInfo, baseException);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Stub over a local TaskInstallListener. Calls are forwarded unchanged and nothing is caught,
     * so an exception from the listener reaches the binder caller.
     */
    public static RemoteDecider wrapRemoteDecider(final TaskInstallListener taskInstallListener) {
        if (taskInstallListener == null) {
            return null;
        }
        return new RemoteDecider.Stub() {
            public void C(int value, DownloadInfo downloadInfo, String text, String extra)
                    throws RemoteException {
                taskInstallListener.C(value, downloadInfo, text, extra);
            }

            public String a() throws RemoteException {
                return taskInstallListener.a();
            }

            public boolean a(boolean flag) throws RemoteException {
                return taskInstallListener.a(flag);
            }
        };
    }

    /**
     * Local view of a remote RemoteDecider. On a failed call, a() returns null, a(flag) returns
     * false and C(...) silently drops the event.
     */
    public static TaskInstallListener wrapDecisionCallback(final RemoteDecider remoteDecider) {
        if (remoteDecider == null) {
            return null;
        }
        return new TaskInstallListener() {
            public String a() {
                try {
                    return remoteDecider.a();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            public void C(int value, DownloadInfo downloadInfo, String text, String extra) {
                try {
                    remoteDecider.C(value, downloadInfo, text, extra);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            public boolean a(boolean flag) {
                try {
                    return remoteDecider.a(flag);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        };
    }

    /**
     * Forwards each of the three checks unchanged to the local InfoChecker, with no fallback
     * value.
     */
    public static RemoteInfoChecker wrapInfoChecker(final InfoChecker infoChecker) {
        if (infoChecker == null) {
            return null;
        }
        return new RemoteInfoChecker.Stub() {
            public boolean a(DownloadInfo downloadInfo) throws RemoteException {
                return infoChecker.a(downloadInfo);
            }

            public boolean b(DownloadInfo downloadInfo) throws RemoteException {
                return infoChecker.b(downloadInfo);
            }

            public boolean l(DownloadInfo downloadInfo) throws RemoteException {
                return infoChecker.l(downloadInfo);
            }
        };
    }

    /**
     * All three checks return false when the binder call fails, the same as a remote false.
     */
    public static InfoChecker wrapRemoteInfoChecker(final RemoteInfoChecker remoteInfoChecker) {
        if (remoteInfoChecker == null) {
            return null;
        }
        return new InfoChecker() {
            public boolean a(DownloadInfo downloadInfo) {
                try {
                    return remoteInfoChecker.a(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            public boolean b(DownloadInfo downloadInfo) {
                try {
                    return remoteInfoChecker.b(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            public boolean l(DownloadInfo downloadInfo) {
                try {
                    return remoteInfoChecker.l(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        };
    }

    /**
     * Stub over a local RangeProvider; the two ints and the long result pass through unchanged,
     * and wrapLongProvider is its counterpart.
     */
    public static LongProvider wrapRangeProvider(final RangeProvider rangeProvider) {
        if (rangeProvider == null) {
            return null;
        }
        return new LongProvider.Stub() {
            public long a(int first, int second) throws RemoteException {
                return rangeProvider.a(first, second);
            }
        };
    }

    /**
     * Stub that forwards both ints unchanged to the local callback; it returns nothing, so the
     * pair is the only data that crosses.
     */
    public static IntPairListener wrapIntPairListener(final IntPairCallback intPairCallback) {
        if (intPairCallback == null) {
            return null;
        }
        return new IntPairListener.Stub() {
            public void a(int first, int second) {
                intPairCallback.a(first, second);
            }
        };
    }

    /**
     * A failed call is printed and the pair is lost.
     */
    public static IntPairCallback wrapIntPairCallback(final IntPairListener intPairListener) {
        if (intPairListener == null) {
            return null;
        }
        return new IntPairCallback() {
            public void a(int first, int second) {
                try {
                    intPairListener.a(first, second);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Stub over a local SizeProvider; wrapLongIntMapper turns it back into a local SizeProvider on
     * the receiving side.
     */
    public static LongIntMapper wrapSizeProvider(final SizeProvider sizeProvider) {
        if (sizeProvider == null) {
            return null;
        }
        return new LongIntMapper.Stub() {
            public int a(long value) throws RemoteException {
                return sizeProvider.a(value);
            }
        };
    }

    /**
     * Stub over a local ProgressListener. toRemoteDownloadTask's f() returns it for task.C(), and
     * toLocalDownloadInfo turns it back with wrapErrorHandler.
     */
    public static DownloadErrorListener wrapErrorListener(final ProgressListener progressListener) {
        if (progressListener == null) {
            return null;
        }
        return new DownloadErrorListener.Stub() {
            public void s(DownloadInfo downloadInfo, BaseException baseException, int value)
                    throws RemoteException {
                progressListener.s(downloadInfo, baseException, value);
            }
        };
    }

    /**
     * Stub over a local UriResolver, paired with wrapUriResolver on the receiving side.
     */
    public static UriProvider wrapUriProvider(final UriResolver uriResolver) {
        if (uriResolver == null) {
            return null;
        }
        return new UriProvider.Stub() {
            public Uri a(String first, String second) throws RemoteException {
                return uriResolver.a(first, second);
            }
        };
    }

    /**
     * Stub over a local BooleanProvider, paired with wrapBooleanSource on the receiving side.
     */
    public static BooleanSource wrapBooleanProvider(final BooleanProvider booleanProvider) {
        if (booleanProvider == null) {
            return null;
        }
        return new BooleanSource.Stub() {
            public boolean a() throws RemoteException {
                return booleanProvider.a();
            }
        };
    }

    /**
     * Turns a local listener into a Stub. a() reports the local listener's hashCode, which
     * copyGroupListeners uses as the SparseArray key. When postToMain is true, each event is
     * posted to mainHandler and the binder call returns at once, so the listener runs later on the
     * main thread, and any exception it throws is raised there instead of returning to the binder
     * caller. When postToMain is false, the listener runs synchronously on the binder thread that
     * received the call.
     */
    public static RemoteTaskListener toRemoteListener(final TaskListenerBase taskListenerBase,
                                                      final boolean postToMain) {
        if (taskListenerBase == null) {
            return null;
        }
        return new RemoteTaskListener.Stub() {
            public int a() throws RemoteException {
                return taskListenerBase.hashCode();
            }

            // Every event below follows the same pattern; the parameters are final so the posted
            // Runnable can capture them.
            public void U(final DownloadInfo downloadInfo) throws RemoteException {
                if (postToMain) {
                    DownloadAidlAdapter.mainHandler.post(new Runnable() {
                        public void run() {
                            taskListenerBase.g(downloadInfo);
                        }
                    });
                } else {
                    taskListenerBase.g(downloadInfo);
                }
            }

            public void X(final DownloadInfo downloadInfo, final BaseException baseException)
                    throws RemoteException {
                if (postToMain) {
                    DownloadAidlAdapter.mainHandler.post(new Runnable() {
                        public void run() {
                            taskListenerBase.h(downloadInfo, baseException);
                        }
                    });
                } else {
                    taskListenerBase.h(downloadInfo, baseException);
                }
            }

            public void Z(final DownloadInfo downloadInfo) throws RemoteException {
                if (postToMain) {
                    DownloadAidlAdapter.mainHandler.post(new Runnable() {
                        public void run() {
                            taskListenerBase.e(downloadInfo);
                        }
                    });
                } else {
                    taskListenerBase.e(downloadInfo);
                }
            }

            public void b(final DownloadInfo downloadInfo) throws RemoteException {
                if (postToMain) {
                    DownloadAidlAdapter.mainHandler.post(new Runnable() {
                        public void run() {
                            taskListenerBase.k(downloadInfo);
                        }
                    });
                } else {
                    taskListenerBase.k(downloadInfo);
                }
            }

            // Only this event checks the listener's type. A listener that is not a
            // DownloadStatusListener ignores it, since the single-argument a is called through a
            // cast to that type.
            public void i0(final DownloadInfo downloadInfo) throws RemoteException {
                if (taskListenerBase instanceof DownloadStatusListener) {
                    if (postToMain) {
                        DownloadAidlAdapter.mainHandler.post(new Runnable() {
                            public void run() {
                                ((DownloadStatusListener) taskListenerBase).a(downloadInfo);
                            }
                        });
                    } else {
                        ((DownloadStatusListener) taskListenerBase).a(downloadInfo);
                    }
                }
            }

            public void l(final DownloadInfo downloadInfo) throws RemoteException {
                if (postToMain) {
                    DownloadAidlAdapter.mainHandler.post(new Runnable() {
                        public void run() {
                            taskListenerBase.f(downloadInfo);
                        }
                    });
                } else {
                    taskListenerBase.f(downloadInfo);
                }
            }

            public void L(final DownloadInfo downloadInfo, final BaseException baseException)
                    throws RemoteException {
                if (postToMain) {
                    DownloadAidlAdapter.mainHandler.post(new Runnable() {
                        public void run() {
                            taskListenerBase.c(downloadInfo, baseException);
                        }
                    });
                } else {
                    taskListenerBase.c(downloadInfo, baseException);
                }
            }

            public void P(final DownloadInfo downloadInfo) throws RemoteException {
                if (postToMain) {
                    DownloadAidlAdapter.mainHandler.post(new Runnable() {
                        public void run() {
                            taskListenerBase.d(downloadInfo);
                        }
                    });
                } else {
                    taskListenerBase.d(downloadInfo);
                }
            }

            public void K(final DownloadInfo downloadInfo) throws RemoteException {
                if (postToMain) {
                    DownloadAidlAdapter.mainHandler.post(new Runnable() {
                        public void run() {
                            taskListenerBase.i(downloadInfo);
                        }
                    });
                } else {
                    taskListenerBase.i(downloadInfo);
                }
            }

            public void a(final DownloadInfo downloadInfo) throws RemoteException {
                if (postToMain) {
                    DownloadAidlAdapter.mainHandler.post(new Runnable() {
                        public void run() {
                            taskListenerBase.j(downloadInfo);
                        }
                    });
                } else {
                    taskListenerBase.j(downloadInfo);
                }
            }

            public void O(final DownloadInfo downloadInfo) throws RemoteException {
                if (postToMain) {
                    DownloadAidlAdapter.mainHandler.post(new Runnable() {
                        public void run() {
                            taskListenerBase.b(downloadInfo);
                        }
                    });
                } else {
                    taskListenerBase.b(downloadInfo);
                }
            }

            public void Q(final DownloadInfo downloadInfo, final BaseException baseException)
                    throws RemoteException {
                if (postToMain) {
                    DownloadAidlAdapter.mainHandler.post(new Runnable() {
                        public void run() {
                            taskListenerBase.a(downloadInfo, baseException);
                        }
                    });
                } else {
                    taskListenerBase.a(downloadInfo, baseException);
                }
            }
        };
    }

    /**
     * Stub over a local JsonConsumer. a(String) ignores null or empty text, and it prints and
     * drops text that is not a valid JSON object, so the consumer only receives a parsed
     * JSONObject. b() returns a null int[] unless the consumer is a JsonSource, which is the type
     * wrapJsonHolder produces.
     */
    public static RemoteJsonHolder wrapJsonSource(final JsonConsumer jsonConsumer) {
        if (jsonConsumer == null) {
            return null;
        }
        return new RemoteJsonHolder.Stub() {
            public void a(String json) throws RemoteException {
                if (!TextUtils.isEmpty(json)) {
                    try {
                        jsonConsumer.a(new JSONObject(json));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            public int[] b() throws RemoteException {
                if (jsonConsumer instanceof JsonSource) {
                    return ((JsonSource) jsonConsumer).a();
                }
                return null;
            }

            // Returns the consumer's b() string unchanged, including null.
            public String a() throws RemoteException {
                return jsonConsumer.b();
            }
        };
    }

    /**
     * The Stub methods can throw only RemoteException or unchecked exceptions, so a BaseException
     * from the listener is rethrown inside an IllegalArgumentException with the original as cause.
     * b is forwarded unchanged.
     */
    public static RemoteInfoListener wrapInfoListener(final TaskListener taskListener) {
        if (taskListener == null) {
            return null;
        }
        return new RemoteInfoListener.Stub() {
            public void a(DownloadInfo downloadInfo) throws RemoteException {
                try {
                    taskListener.a(downloadInfo);
                } catch (BaseException e) {
                    throw new IllegalArgumentException(e);
                }
            }

            public boolean b(DownloadInfo downloadInfo) throws RemoteException {
                return taskListener.b(downloadInfo);
            }
        };
    }

    /**
     * Local TaskListener over a remote one. A RemoteException from a() becomes a BaseException
     * with code 1008 and the binder failure as cause, so the caller sees a failure rather than a
     * silent skip. b() instead returns false on failure.
     */
    public static TaskListener unwrapInfoListener(final RemoteInfoListener remoteInfoListener) {
        if (remoteInfoListener == null) {
            return null;
        }
        return new TaskListener() {
            public void a(DownloadInfo downloadInfo) throws BaseException {
                try {
                    remoteInfoListener.a(downloadInfo);
                } catch (RemoteException e) {
                    throw new BaseException(1008, e);
                }
            }

            public boolean b(DownloadInfo downloadInfo) {
                try {
                    return remoteInfoListener.b(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        };
    }

    /**
     * Events with a null DownloadInfo are not forwarded at all. Other events whose binder call
     * fails are printed and dropped. The int value passes through unchanged.
     */
    public static ProgressListener wrapErrorHandler(final DownloadErrorListener downloadErrorListener) {
        if (downloadErrorListener == null) {
            return null;
        }
        return new ProgressListener() {
            public void s(DownloadInfo downloadInfo, BaseException baseException, int value) {
                if (downloadInfo != null) {
                    try {
                        downloadErrorListener.s(downloadInfo, baseException, value);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Stub over a local ProgressNotifier; unwrapRangeProgress uses it to hand the notifier across
     * with each range call.
     */
    public static ProgressCallback unwrapProgressNotifier(final ProgressNotifier progressNotifier) {
        if (progressNotifier == null) {
            return null;
        }
        return new ProgressCallback.Stub() {
            public void a() throws RemoteException {
                progressNotifier.a();
            }
        };
    }

    /**
     * Stub over a local RangeCallback. The ProgressCallback arriving with each S call is wrapped
     * by wrapProgressCallback, so the local callback receives a ProgressNotifier that calls back
     * to the caller's side. Its boolean result is returned unchanged.
     */
    public static RangeProgressListener wrapRangeProgress(final RangeCallback rangeCallback) {
        if (rangeCallback == null) {
            return null;
        }
        return new RangeProgressListener.Stub() {
            public boolean S(long first, long second, ProgressCallback progressCallback)
                    throws RemoteException {
                return rangeCallback.a(first, second, wrapProgressCallback(progressCallback));
            }
        };
    }

    /**
     * Notification failures are printed and otherwise ignored.
     */
    public static ProgressNotifier wrapProgressCallback(final ProgressCallback progressCallback) {
        if (progressCallback == null) {
            return null;
        }
        return new ProgressNotifier() {
            public void a() {
                try {
                    progressCallback.a();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Local RangeCallback over a remote listener. Before the call, the local ProgressNotifier is
     * turned into a Stub by unwrapProgressNotifier, so the remote S can call back into this
     * process. A failed call returns false.
     */
    public static RangeCallback unwrapRangeProgress(final RangeProgressListener rangeProgressListener) {
        if (rangeProgressListener == null) {
            return null;
        }
        return new RangeCallback() {
            public boolean a(long first, long second, ProgressNotifier progressNotifier) {
                try {
                    return rangeProgressListener.S(first, second,
                            unwrapProgressNotifier(progressNotifier));
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        };
    }

    /**
     * A failed call returns a null Uri, the same as a remote null.
     */
    public static UriResolver wrapUriResolver(final UriProvider uriProvider) {
        if (uriProvider == null) {
            return null;
        }
        return new UriResolver() {
            public Uri a(String first, String second) {
                try {
                    return uriProvider.a(first, second);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        };
    }

    /**
     * Stub over a local ListResultCallback, which wrapFilterCallback uses to pass it to the remote
     * filter. Both calls forward unchanged, with no fallback.
     */
    public static ListCallback unwrapListCallback(final ListResultCallback listResultCallback) {
        if (listResultCallback == null) {
            return null;
        }
        return new ListCallback.Stub() {
            public void a(List<String> list) {
                listResultCallback.a(list);
            }

            public boolean a() {
                return listResultCallback.a();
            }
        };
    }
}
