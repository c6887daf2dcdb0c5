/*
 * Stand-in for the freehand drawing library's SketchBrush: a thin, wobbly line.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.DiscretePathEffect;
import android.graphics.Paint;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/**
 * A quarter of the size (at least 1 px), broken into 6 px pieces pushed off by up to 2 px.
 */
public class SketchBrush extends Brush {

    @Override
    protected void style(Paint paint) {
        paint.setStrokeWidth(Math.max(1f, size / 4));
        paint.setPathEffect(new DiscretePathEffect(6, 2));
    }

    @Override
    public int getType() {
        return BrushStyle.SKETCH;
    }
}
