/*
 * Stand-in for the freehand drawing library's ChalkBrush: a faded, grainy stroke.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/**
 * 170 of 255 opacity, broken every 2 px by a 1 px gap; butt ends keep the gaps open.
 */
public class ChalkBrush extends Brush {

    public ChalkBrush() {
        opacity = 170;
    }

    @Override
    protected void style(Paint paint) {
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setPathEffect(new DashPathEffect(new float[] { 2, 1 }, 0));
    }

    @Override
    public int getType() {
        return BrushStyle.CHALK;
    }
}
