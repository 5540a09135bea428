/*
 * Pools fixed-size chunks in a concurrent queue, so obtain and recycle may be called from
 * different threads.
 */
package com.ss.android.socialbase.downloader.writer;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/* 数据块来源：发放同样大小的缓冲块，写完后收回再用。
*/
public class ChunkSource {
    private final int chunkSize;
    private final Queue<DataChunk> freeChunks = new ConcurrentLinkedQueue<>();

    public ChunkSource(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    /* A returned chunk is reused before a new one is made. */
    public DataChunk obtain() {
        DataChunk chunk = freeChunks.poll();
        return chunk != null ? chunk : new DataChunk(new byte[chunkSize]);
    }

    public void recycle(DataChunk chunk) {
        // Only the count is reset; the old bytes stay in the buffer until they are overwritten.
        chunk.size = 0;
        freeChunks.offer(chunk);
    }
}
