/*
 * Animates a PointF along a cubic Bezier curve. The start and end values come from the animator,
 * and the two inner control points are fixed at construction.
 */
package com.melbenex.widget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {
    /**
     * Inner control points, used as the second and third points of the curve.
     */
    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    /**
     * 计算t时刻的点坐标（三阶贝塞尔曲线）
     *
     * @param t  当前动画执行的进度
     * @param p1 动画的初始值
     * @param p4 动画的结束值
     * @return t时刻的点坐标
     */
    @Override
    public PointF evaluate(float t, PointF p1, PointF p4) {
        // At t = 0.5 the four weights are 0.125, 0.375, 0.375 and 0.125, which add to 1, so the
        // point is a weighted mix of the four points.
        float tempValue = 1f - t;
        PointF point = new PointF();
        point.x = tempValue * tempValue * tempValue * (p1.x)
                + 3 * tempValue * tempValue * t * (pointF1.x)
                + 3 * tempValue * t * t * (pointF2.x)
                + t * t * t * (p4.x);
        point.y = tempValue * tempValue * tempValue * (p1.y)
                + 3 * tempValue * tempValue * t * (pointF1.y)
                + 3 * tempValue * t * t * (pointF2.y)
                + t * t * t * (p4.y);
        return point;
    }

}
