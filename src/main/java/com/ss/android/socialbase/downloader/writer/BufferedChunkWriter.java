/*
 * Writes a download's data chunks into one output file, starting at the saved progress offset and
 * adding each chunk's size to the shared progress object. The constructor opens and positions the
 * output before it builds a ChainedWriter from the source and this writer. flush, finish and
 * closeQuietly pass straight through to the output.
 */
package com.ss.android.socialbase.downloader.writer;

import androidx.annotation.NonNull;

import chunkio.ChunkOutput;

import downloader.bridge.ChunkFiles;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import downloadsettings.SettingsManager;

import java.io.IOException;

/* 单块流式写缓冲的写出器。
*/
class BufferedChunkWriter implements DataWriter {

    private final DataWriter delegate;
    /* 缓冲写入器。
    */
    private final ChunkOutput output;
    /* 进度信息。
    */
    private final DownloadProgress progress;

    public BufferedChunkWriter(@NonNull DownloadInfo downloadInfo, @NonNull ChunkSource source, @NonNull DownloadProgress progress) throws BaseException {
        this.progress = progress;
        // The output is opened before the delegate is built, so a failed open or seek throws
        // before any ChainedWriter exists.
        this.output = createOutput(downloadInfo, progress);
        this.delegate = new ChainedWriter(source, this);
    }

    /* 打开输出并定位到当前进度；定位失败时抛出 1054。
    */
    private ChunkOutput createOutput(@NonNull DownloadInfo downloadInfo, @NonNull DownloadProgress progress) throws BaseException {
        // The buffer size is read from this download's settings under flush_buffer_size_byte, and
        // -1 is passed when that key is absent.
        ChunkOutput output = ChunkFiles.openChunkOutput(downloadInfo.getOutputDirectory(), downloadInfo.getOutputFileName(),
                SettingsManager.forDownload(downloadInfo.getId()).optInt("flush_buffer_size_byte", -1));
        try {
            // Resuming starts at the stored offset, so earlier bytes stay intact; a failed seek
            // closes the output and surfaces as BaseException 1054.
            output.seek(progress.getCurrentOffset());
        } catch (IOException e) {
            ChunkFiles.closeQuietly(output);
            throw new BaseException(1054, e);
        }

        return output;
    }

    @Override
    public void write(@NonNull DataChunk chunk) throws IOException {
        output.write(chunk.buffer, 0, chunk.size);
        // Progress only advances after output.write returns, so a write that throws leaves the
        // count unchanged; a 4096-byte chunk adds 4096.
        progress.addWrittenBytes(chunk.size);
    }

    public DataWriter getDelegate() {
        return delegate;
    }

    public void flush() throws IOException {
        output.flush();
    }

    public void finish() throws IOException {
        output.finish();
    }

    public void closeQuietly() {
        ChunkFiles.closeQuietly(output);
    }

    public DownloadProgress getProgress() {
        return progress;
    }

}
