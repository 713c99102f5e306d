/*
 * Computes points on a cubic Bezier curve for a property animator. The two control points are
 * fixed at construction, and each call blends them with the animation's start and end points by
 * the fraction t.
 */
package com.brirozo.dipper.utils;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {
  private  PointF pointF1 ;
  private PointF pointF2;
  public BezierEvaluator(PointF pointF1,PointF pointF2) {
    super();
    this.pointF1 = pointF1;
    this.pointF2 = pointF2;

  }

  @Override
  public PointF evaluate(float t, PointF startValue, PointF endValue) {
    // At t = 0 every weight except the start point's is zero, so the start point comes back; at t
    // = 1 the end point does.
    float timeLeft = 1.0f - t;
    //三次方降幂后计算每一个帧关键点的x,y坐标
    PointF point = new PointF();

    point.x = timeLeft * timeLeft * timeLeft *  (startValue.x)
        + 3 * timeLeft * timeLeft * t * (pointF1.x)
        + 3 * timeLeft * t * t * (pointF2.x)
        + t * t * t * (endValue.x);

    point.y = timeLeft * timeLeft * timeLeft *  (startValue.y)
        + 3 * timeLeft * timeLeft * t * (pointF1.y)
        + 3 * timeLeft * t * t * (pointF2.y)
        + t * t * t * (endValue.y);

      return point;
  }
}
