/*
 * Callback contract a circle screen implements so CirclePresenter can push back loaded feed pages,
 * favort and comment changes, deletions and comment-input requests. On load failure the presenter
 * passes a null list with type 3.
 */
package com.my.easy.kaka.mvp.contract;

import com.my.easy.kaka.entities.MyCircleItem;
import com.my.easy.kaka.mvp.modle.CommentConfig;
import com.my.easy.kaka.mvp.modle.CommentItem;
import com.my.easy.kaka.mvp.modle.FavortItem;

import java.util.List;

public interface CircleView {

    interface CircleCallback{
        void onCirclesLoaded(int position, List<MyCircleItem.ListBean> circleItems, int type);
        void onUserCirclesLoaded(int position, List<MyCircleItem.ListBean> circleItems, int type);
        void onFavortAdded(int position, FavortItem item);
        void onFavortRemoved(int position);
        void onCommentAdded(int position, CommentItem commentItem, CommentConfig commentConfig);
        void onCommentRemoved(int position, String commentId);
        /**
         * Receives null when the underlying request fails.
         */
        void onCommentSaved(String commentId);
        void onCircleDeleted(int position);
        void onShowCommentInput(int position, CommentConfig commentConfig);
    }

}
