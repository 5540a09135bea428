/*
 * Counts the file offset in an AtomicLong, so concurrent reads and adds need no lock.
 */
package com.ss.android.socialbase.downloader.writer;

import java.util.concurrent.atomic.AtomicLong;

/* 下载进度：文件中已写到的偏移。
*/
public class DownloadProgress {
    private final AtomicLong currentOffset;

    /* Starts at the stored offset of the download. */
    public DownloadProgress(long currentOffset) {
        this.currentOffset = new AtomicLong(currentOffset);
    }

    public long getCurrentOffset() {
        return currentOffset.get();
    }

    public void addWrittenBytes(int count) {
        // Starting at 1000, adding 4096 makes the offset 5096.
        currentOffset.addAndGet(count);
    }
}
