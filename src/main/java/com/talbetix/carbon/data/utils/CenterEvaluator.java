/*
 * Interpolates between two Point values for a property animation, moving x and y linearly by the
 * fraction and truncating each result to an int.
 */
package com.talbetix.carbon.data.utils;

import android.animation.TypeEvaluator;
import android.graphics.Point;

public class CenterEvaluator implements TypeEvaluator{
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        Point startPoint = (Point) startValue;
        Point endPoint = (Point) endValue;

        float x = startPoint.x + fraction * (endPoint.x - startPoint.x);// 这里从startValue 和 endValue 中获取值
        float y = startPoint.y + fraction * (endPoint.y - startPoint.y);
        // Example: fraction 0.5 from (0,0) to (5,9) gives (2.5, 4.5), which becomes Point(2,4).
        return new Point((int)x,(int)y);
    }
}
