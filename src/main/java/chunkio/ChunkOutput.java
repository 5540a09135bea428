package chunkio;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Buffered writing into one file at a chosen offset. Writes are buffered up to the flush buffer
 * size; seek, flush and finish write the buffer out first.
 */
public class ChunkOutput {
    private static final int DEFAULT_BUFFER_SIZE = 8192;

    private final RandomAccessFile file;
    private final BufferedOutputStream out;

    /** A flushBufferSize of 0 or less means the default of 8 KB. */
    public ChunkOutput(File target, int flushBufferSize) throws IOException {
        file = new RandomAccessFile(target, "rw");
        // The stream shares the file's descriptor, so it writes at the offset seek() sets.
        out = new BufferedOutputStream(new FileOutputStream(file.getFD()),
                flushBufferSize > 0 ? flushBufferSize : DEFAULT_BUFFER_SIZE);
    }

    public void seek(long offset) throws IOException {
        // The buffer is flushed first, so its bytes land at the old offset, not at the new one.
        out.flush();
        file.seek(offset);
    }

    public void write(byte[] buffer, int offset, int length) throws IOException {
        out.write(buffer, offset, length);
    }

    public void flush() throws IOException {
        out.flush();
    }

    /** Writes the buffer out and syncs the file to the disk. */
    public void finish() throws IOException {
        out.flush();
        // The sync comes after the flush, so the buffered bytes reach the disk too.
        file.getFD().sync();
    }

    public void close() throws IOException {
        try {
            // The finally closes the file even when flushing the buffer on close throws.
            out.close();
        } finally {
            file.close();
        }
    }
}
