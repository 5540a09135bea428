/*
 * Forwards each chunk to the next writer, then returns it to its ChunkSource for reuse.
 */
package com.ss.android.socialbase.downloader.writer;

import androidx.annotation.NonNull;

import java.io.IOException;

/* 链式写出器：交给下一个写出器写，写完把数据块还给来源。
*/
public class ChainedWriter implements DataWriter {
    private final ChunkSource source;
    private final DataWriter next;

    public ChainedWriter(@NonNull ChunkSource source, @NonNull DataWriter next) {
        this.source = source;
        this.next = next;
    }

    @Override
    public void write(@NonNull DataChunk chunk) throws IOException {
        // Recycling follows the write; if next.write throws, the chunk is not returned.
        next.write(chunk);
        source.recycle(chunk);
    }
}
