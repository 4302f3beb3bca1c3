/*
 * Spins a view one full turn about its vertical centre line over 600 ms, slowing toward the end.
 */
package com.my.wallet.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
    // 翻转时需要使用的摄像机
    Camera camera = new Camera();
    // 中心X坐标
    int centerX;
    // 中心Y坐标
    int centerY;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Half the view's own size; the rotation pivots on this point.
        centerX = width/2;
        centerY = height/2;
        this.setDuration(600); // 毫秒
        // 设置减速插值器
        this.setInterpolator(new DecelerateInterpolator());
    }

    @Override
    protected void applyTransformation(float x, Transformation t) {
        // 通过矩阵实现绕 Y 轴的翻转效果
        Matrix matrix = t.getMatrix();
        // save and restore keep each frame's rotation from adding onto the previous one.
        camera.save();
        // x is the interpolated progress from 0 to 1, so 0.5 gives 180 degrees.
        camera.rotateY(360 * x);
        camera.getMatrix(matrix);
        // Moving the centre to the origin before the rotation and back after it makes the view
        // turn about its centre.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        camera.restore();
    }

}
