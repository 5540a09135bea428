package remote;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import callback.BooleanSource;
import callback.DownloadErrorListener;
import callback.FilterCallback;
import callback.LongIntMapper;
import callback.LongProvider;
import callback.RangeProgressListener;
import callback.RemoteDecider;
import callback.RemoteInfoChecker;
import callback.RemoteInfoListener;
import callback.RemoteJsonHolder;
import callback.RemoteTaskListener;
import callback.UriProvider;

/**
 * Remote form of a download task (com.ss.android.socialbase.downloader.model.a_2): its info and,
 * in remote form, each handler and listener. Listener types travel as g_2 ordinals.
 * Stub is the in-process base its implementations extend; no binder service is involved.
 */
public interface RemoteDownloadTask {
    /**
     * Every method is declared to throw RemoteException, so callers must handle it even when the
     * implementation runs in the same process.
     */
    DownloadInfo a() throws RemoteException;

    LongIntMapper b() throws RemoteException;

    RemoteDecider c() throws RemoteException;

    RemoteInfoChecker d() throws RemoteException;

    BooleanSource e() throws RemoteException;

    DownloadErrorListener f() throws RemoteException;

    FilterCallback g() throws RemoteException;

    LongProvider h() throws RemoteException;

    RangeProgressListener i() throws RemoteException;

    RemoteJsonHolder j() throws RemoteException;

    UriProvider k() throws RemoteException;

    /** Number of listed handlers (TaskListener). */
    int l() throws RemoteException;

    /** Number of listeners of the type with this ordinal. */
    int a(int type) throws RemoteException;

    /** The index-th listener of the type with this ordinal. */
    RemoteTaskListener a(int type, int index) throws RemoteException;

    /** The index-th listed handler. */
    RemoteInfoListener c(int index) throws RemoteException;

    /** The single listener of the type with this ordinal. */
    RemoteTaskListener e(int type) throws RemoteException;

    /**
     * Stub declares no methods of its own, so each subclass implements every method above.
     */
    abstract class Stub implements RemoteDownloadTask {
    }
}
