/*
 * Stand-in for the freehand drawing library's CrayonBrush: a rough-edged stroke.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.DiscretePathEffect;
import android.graphics.Paint;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/**
 * The line is broken into 3 px pieces, each pushed off the path by up to a quarter of the size.
 */
public class CrayonBrush extends Brush {

    public CrayonBrush() {
        opacity = 220;
    }

    @Override
    protected void style(Paint paint) {
        paint.setPathEffect(new DiscretePathEffect(3, size / 4));
    }

    @Override
    public int getType() {
        return BrushStyle.CRAYON;
    }
}
