/*
 * Stand-in for the freehand drawing library's DashBrush: a dashed stroke.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/**
 * Dashes twice the size long with gaps of one and a half sizes; butt ends keep the gaps open.
 */
public class DashBrush extends Brush {

    @Override
    protected void style(Paint paint) {
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setPathEffect(new DashPathEffect(new float[] { Math.max(1f, size * 2), Math.max(1f, size * 1.5f) }, 0));
    }

    @Override
    public int getType() {
        return BrushStyle.DASH;
    }
}
