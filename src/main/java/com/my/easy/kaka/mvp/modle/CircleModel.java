package com.my.easy.kaka.mvp.modle;

import com.my.easy.kaka.utils.circleutils.DataCallback;

/**
 * Local steps of CirclePresenter: each hands the callback on at once with no data; the screens
 * send the requests themselves when the callback reaches them.
 */
public class CircleModel {

    public void addFavort(DataCallback callback) {
        callback.onData(null);
    }

    public void deleteFavort(DataCallback callback) {
        callback.onData(null);
    }

    public void addComment(DataCallback callback) {
        callback.onData(null);
    }

    public void deleteComment(DataCallback callback) {
        callback.onData(null);
    }
}
