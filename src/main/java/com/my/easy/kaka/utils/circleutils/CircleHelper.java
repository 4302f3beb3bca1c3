/*
 * Builds like and comment items stamped with the signed-in user's id from App.getCurrentUserId().
 * Each call reads the id anew, so items made after the user changes carry the new id.
 */
package com.my.easy.kaka.utils.circleutils;

import com.my.easy.kaka.app.App;
import com.my.easy.kaka.mvp.modle.CommentItem;
import com.my.easy.kaka.mvp.modle.FavortItem;

/**
 * Builds the like and comment items of the signed-in user for CirclePresenter.
 */
public class CircleHelper {

    public static FavortItem createFavortItem() {
        return new FavortItem(App.getCurrentUserId());
    }

    public static CommentItem createPublicComment(String content) {
        // A null reply target gives a comment that answers no one; createReplyComment passes the
        // name it gets.
        return new CommentItem(App.getCurrentUserId(), null, content);
    }

    public static CommentItem createReplyComment(String replyUser, String content) {
        return new CommentItem(App.getCurrentUserId(), replyUser, content);
    }
}
