package com.os.aucauc.down;

/**
 * Receives a download's progress on the main thread.
 */
public abstract class DownloadProgressHandler {

    /**
     * contentLength is -1 when the server does not tell it; done is true once the body is read.
     */
    protected abstract void onProgress(long bytesRead, long contentLength, boolean done);
}
