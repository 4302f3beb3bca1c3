/*
 * start() sends one request for the pack's stickers, saves each returned sticker with its
 * packageId set to the pack's guid, then saves the pack marked downloaded and reports DONE. Every
 * state change goes through update(), which stores the new state before calling the listener, so
 * the listener can read state, getDownloaded and getTotal from the task it is given.
 */
package com.ixdetec.bqmmsdk.core.download;

import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmsdk.sdk.BQMMSettings;
import com.ixdetec.bqmmsdk.sdk.EmojiDatabase;
import com.ixdetec.bqmmsdk.sdk.EmojiPackageManager;
import com.ixdetec.sop.api.client.ApiCallback;
import com.ixdetec.sop.api.client.ApiClient;
import com.ixdetec.sop.api.models.ApiResponse;

import java.util.Collections;
import java.util.List;

/**
 * Downloads a sticker pack: asks the sticker server for the pack's stickers, stores each one, then stores the pack
 * as downloaded, so that the keyboard shows it. The listener hears of every step on the main thread.
 */
public class DownloadTask {
    public enum DownloadState {
        DOWNLOADING, DONE, FAIL
    }

    /**
     * Public and mutable; it is DOWNLOADING before start() runs.
     */
    public DownloadState state = DownloadState.DOWNLOADING;
    private final EmojiPackage emojiPackage;
    private final DownloadStateListener listener;
    /**
     * Stickers saved so far; with total it gives progress, e.g. 3 of 10.
     */
    private int downloaded;
    private int total;

    public DownloadTask(EmojiPackage emojiPackage, DownloadStateListener listener) {
        this.emojiPackage = emojiPackage;
        this.listener = listener;
    }

    public EmojiPackage getEmojiPackage() {
        return emojiPackage;
    }

    public int getDownloaded() {
        return downloaded;
    }

    public int getTotal() {
        return total;
    }

    public void start() {
        ApiClient client = BQMMSettings.getApiClient();
        // Without a client the task fails at once and sends no request.
        if (client == null) {
            update(DownloadState.FAIL);
            return;
        }
        client.get("emoji/package/emojis", Collections.singletonMap("packageId", emojiPackage.getGuid()), Emoji.class,
                new ApiCallback<Emoji>() {
                    @Override
                    public void onSuccess(ApiResponse<Emoji> response) {
                        List<Emoji> emojis = response.getDataList();
                        // A nonzero code, a missing list or an empty list all count as failure, so
                        // a pack is never marked downloaded with no stickers.
                        if (response.getCode() != 0 || emojis == null || emojis.isEmpty()) {
                            update(DownloadState.FAIL);
                            return;
                        }
                        // Set before the loop so each DOWNLOADING update already knows the total.
                        total = emojis.size();
                        EmojiDatabase database = EmojiDatabase.getInstance();
                        for (Emoji emoji : emojis) {
                            emoji.setPackageId(emojiPackage.getGuid());
                            database.saveEmoji(emoji);
                            downloaded++;
                            update(DownloadState.DOWNLOADING);
                        }
                        // The pack is marked and saved only after every sticker has been saved.
                        emojiPackage.setIshaddown(true);
                        emojiPackage.setDownstate("1");
                        database.saveEmojiPackage(emojiPackage);
                        update(DownloadState.DONE);
                        // Runs after DONE has reached the listener.
                        EmojiPackageManager.getInstance().packagesChanged();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        update(DownloadState.FAIL);
                    }
                });
    }

    private void update(DownloadState newState) {
        state = newState;
        if (listener != null) {
            listener.onDownloadUpdate(this);
        }
    }
}
