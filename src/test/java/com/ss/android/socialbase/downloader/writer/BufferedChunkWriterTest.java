/*
 * Checks that BufferedChunkWriter writes chunks into an existing file starting at the offset held
 * by DownloadProgress. Its flush buffer size is taken from the SettingsManager entry for the
 * download's id. Written chunks go back to their ChunkSource. Construction with an offset of -1
 * fails with error code 1054.
 */
package com.ss.android.socialbase.downloader.writer;

import static org.junit.Assert.*;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import downloadsettings.SettingsManager;

@RunWith(RobolectricTestRunner.class)
public class BufferedChunkWriterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesFromStoredOffsetWithConfiguredBuffer() throws Exception {
        File file = folder.newFile("f.bin");
        Files.write(file.toPath(), "abcdefgh".getBytes(StandardCharsets.UTF_8));
        // Id 5 matches the DownloadInfo below, so a 4-byte flush buffer applies to this writer.
        SettingsManager.putSettings(5, new JSONObject("{\"flush_buffer_size_byte\":4}"));
        // An offset of 3 makes writing start after "abc".
        DownloadProgress progress = new DownloadProgress(3);
        ChunkSource source = new ChunkSource(8);
        BufferedChunkWriter writer = new BufferedChunkWriter(new DownloadInfo(5, folder.getRoot().getPath(), "f.bin"), source, progress);

        DataChunk chunk = source.obtain();
        System.arraycopy("XY".getBytes(StandardCharsets.UTF_8), 0, chunk.buffer, 0, 2);
        chunk.size = 2;
        writer.getDelegate().write(chunk);
        // The offset moves on at once, 3 + 2 = 5, before any byte reaches the file.
        assertEquals(5, progress.getCurrentOffset());
        // The written chunk is handed back, so the next obtain returns the same object.
        assertSame(chunk, source.obtain());
        // 2 bytes stay in the 4-byte buffer; the next 4 do not fit, so all 6 go to the file.
        assertEquals("abcdefgh", read(file));
        chunk = source.obtain();
        System.arraycopy("1234".getBytes(StandardCharsets.UTF_8), 0, chunk.buffer, 0, 4);
        chunk.size = 4;
        writer.getDelegate().write(chunk);
        // 2 buffered bytes plus 4 new ones are written from offset 3: "abc" + "XY1234" gives 9
        // bytes, one more than the original 8.
        assertEquals("abcXY1234", read(file));
        writer.finish();
        writer.closeQuietly();
        // 3 + 2 + 4 = 9 after finishing and closing.
        assertEquals(9, writer.getProgress().getCurrentOffset());
    }

    @Test
    public void failedSeekIs1054() throws Exception {
        folder.newFile("g.bin");
        try {
            // Offset -1 makes the seek fail inside the constructor, so reaching fail() means no
            // exception was thrown.
            new BufferedChunkWriter(new DownloadInfo(6, folder.getRoot().getPath(), "g.bin"), new ChunkSource(8), new DownloadProgress(-1));
            fail();
        } catch (BaseException e) {
            assertEquals(1054, e.getErrorCode());
        }
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
