/*
 * Empties the application's cache directory. It recurses into each subdirectory before deleting
 * the entry, because a directory is only removed once it is empty. The cache directory itself is
 * kept.
 */
package u4;

import com.obvotix.midou.base.BaseApplication;

import java.io.File;

/**
 * Wipes the app's cached data (the cache directory) when the account is cancelled.
 */
public class AppDataManager {

    private static final AppDataManager instance = new AppDataManager();

    public static AppDataManager getInstance() {
        return instance;
    }

    public void clear() {
        deleteContents(BaseApplication.getInstance().getCacheDir());
    }

    private void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when the path is not a readable directory, which ends that branch
        // of the recursion.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
