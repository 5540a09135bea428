/*
 * The buffer is fixed per chunk; ChunkSource.recycle resets size without clearing it.
 */
package com.ss.android.socialbase.downloader.writer;

/* 一块下载数据：buffer 中前 size 个字节有效。
*/
public class DataChunk {
    public final byte[] buffer;
    public int size;

    public DataChunk(byte[] buffer) {
        this.buffer = buffer;
    }
}
