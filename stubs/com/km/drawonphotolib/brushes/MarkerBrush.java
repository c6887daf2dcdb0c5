/*
 * Stand-in for the freehand drawing library's MarkerBrush: a wide, half see-through stroke with square ends.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Paint;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/**
 * Twice the brush's size at half opacity, square caps.
 */
public class MarkerBrush extends Brush {

    public MarkerBrush() {
        opacity = 128;
    }

    @Override
    protected void style(Paint paint) {
        paint.setStrokeWidth(size * 2);
        paint.setStrokeCap(Paint.Cap.SQUARE);
    }

    @Override
    public int getType() {
        return BrushStyle.MARKER;
    }
}
