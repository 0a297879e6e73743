/*
 * Rotates its view from startAngle to endAngle around the view's centre. initialize records the
 * view size so that applyTransformation can find the pivot on each frame. Both angles default to
 * 0, so the setters must be called before the animation starts or nothing turns.
 */
package com.beltevo.armoury.bean;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 自定义旋转动画
 */
public class DefinedRotateAnimation extends Animation {
    // 开始角度
    private float startAngle = 0.0f;
    // 结束角度
    private float endAngle = 0.0f;
    // 宽
    private int width = 0;
    // 高
    private int height = 0;

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The size is saved here because applyTransformation receives only the time and the
        // transformation, not the dimensions.
        this.width = width;
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // Linear interpolation: from 0 to 90 degrees at time 0.5 gives 0 + 90 * 0.5 = 45 degrees.
        float angle = startAngle + (endAngle - startAngle) * interpolatedTime;
        Matrix matrix = transformation.getMatrix();
        // Integer division gives the pivot, so a 101-pixel width pivots at x = 50; setRotate
        // overwrites whatever the matrix held before.
        matrix.setRotate(angle, width / 2, height / 2);
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public float getEndAngle() {
        return endAngle;
    }

    public void setEndAngle(float endAngle) {
        this.endAngle = endAngle;
    }
}
