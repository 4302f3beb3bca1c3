package com.ixdetec.bqmmsdk.core.download;

/**
 * Told of each change of a pack download: each sticker stored, the end, or the failure.
 */
public abstract class DownloadStateListener {
    public abstract void onDownloadUpdate(DownloadTask task);
}
