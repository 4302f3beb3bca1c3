package com.my.easy.kaka.mvp.modle;

/**
 * A like made on this device by the given user.
 */
public class FavortItem {
    private String userId;

    public FavortItem(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
