package com.ss.android.socialbase.downloader.exception;

/**
 * A download failure with its error code (e.g. 1008 a failed remote call, 1054 a failed seek).
 */
public class BaseException extends Exception {
    /**
     * getErrorCode carries the code; the message is taken from the cause by super(cause).
     */
    private final int errorCode;

    public BaseException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
