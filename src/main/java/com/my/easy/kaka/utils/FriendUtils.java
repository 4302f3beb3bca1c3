package com.my.easy.kaka.utils;

import com.my.easy.kaka.entities.ImFriendEntivity;

public class FriendUtils {

    /**
     * The stored friend with this user id, or null when the user is not a friend.
     */
    public static ImFriendEntivity findFriend(long userId) {
        return ImFriendEntivity.findById(ImFriendEntivity.class, userId);
    }
}
