package com.yuyh.library.view.common;

/**
 * A view whose text can shimmer.
 */
public interface Shimmer {

    void setShimmering(boolean shimmering);

    boolean isShimmering();

    void setAnimationSetupCallback(ShimmerEffect.AnimationSetupCallback callback);
}
