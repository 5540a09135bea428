/*
 * ChainedWriter implements it, passing each chunk on before recycling it.
 */
package com.ss.android.socialbase.downloader.writer;

import androidx.annotation.NonNull;

import java.io.IOException;

/* 写出一个数据块。
*/
public interface DataWriter {
    void write(@NonNull DataChunk chunk) throws IOException;
}
