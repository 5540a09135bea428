package downloader.bridge;

import com.ss.android.socialbase.downloader.exception.BaseException;

import java.io.File;
import java.io.IOException;

import chunkio.ChunkOutput;

/**
 * File output helpers for the chunk writers.
 */
public final class ChunkFiles {
    private ChunkFiles() {
    }

    /**
     * Opens dir/fileName for writing; a file that cannot be opened is BaseException 1039.
     */
    public static ChunkOutput openChunkOutput(String dir, String fileName, int flushBufferSize)
            throws BaseException {
        try {
            // Only an IOException from opening is wrapped. The caller gets code 1039 with the
            // cause attached.
            return new ChunkOutput(new File(dir, fileName), flushBufferSize);
        } catch (IOException e) {
            throw new BaseException(1039, e);
        }
    }

    /**
     * Null is ignored and a failing close is swallowed, so this can run in cleanup after another
     * error.
     */
    public static void closeQuietly(ChunkOutput output) {
        if (output == null) {
            return;
        }
        try {
            output.close();
        } catch (IOException ignored) {
        }
    }
}
