/*
 * An Animation that turns a view around the Y axis through a Camera and moves it along Z, pivoting
 * on a given point. The framework calls initialize before applyTransformation, and initialize is
 * where the Camera used by every frame is created.
 */
package com.my.easy.kaka.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 一个3D的动画实现
 */

public class Rotate3dAnimation extends Animation {
    private final float fromDegrees;//绕Y轴开始的角度
    private final float toDegrees;//绕Y轴结束的角度
    private final float centerX;
    private final float centerY;
    private final float depthZ;//在Z轴上移动的深度
    private final boolean reverse;//Z轴上如何移动，如果为true，从0到depthZ移动，如果为false，从depthZ到0的方式移动
    private Camera camera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;

    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float fromDegrees = this.fromDegrees;
        // Linear between the two angles. For example, from 0 to 90 at time 0.5 gives 45.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        float centerX = this.centerX;
        float centerY = this.centerY;
        Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        // save and restore keep each frame's translate and rotate from building on the previous
        // frame.
        camera.save();
        if (reverse) {
            camera.translate(0, 0, depthZ * interpolatedTime);
        } else {
            camera.translate(0, 0, depthZ * (1f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Moving the pivot to the origin before the camera transform and back after makes the turn
        // happen about (centerX, centerY) rather than the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
