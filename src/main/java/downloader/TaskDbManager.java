package downloader;

import android.content.Context;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.a_2;

import callback.TaskInstallListener;

/**
 * Keeps the download tasks by download id (in memory, since tasks hold listener objects).
 */
public class TaskDbManager {
    private static TaskDbManager instance;

    private final SparseArray<a_2> tasks = new SparseArray<>();

    private TaskDbManager() {
    }

    /**
     * Created on the first call; synchronized so two threads cannot create two instances. The
     * context argument has no effect on the result.
     */
    public static synchronized TaskDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new TaskDbManager();
        }
        return instance;
    }

    public synchronized void putTask(a_2 task) {
        // Keyed by the id of the task's info, so a second task with the same id replaces the
        // first.
        tasks.put(task.H().getId(), task);
    }

    /** The info of the task with this id, or null. */
    public synchronized DownloadInfo getDownloadInfo(int id) {
        a_2 task = tasks.get(id);
        return task != null ? task.H() : null;
    }

    /** The install listener of the task with this id, or null. */
    public synchronized TaskInstallListener getInstallListener(int id) {
        a_2 task = tasks.get(id);
        return task != null ? task.Q() : null;
    }
}
