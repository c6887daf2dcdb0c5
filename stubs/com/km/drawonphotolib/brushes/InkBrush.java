/*
 * Stand-in for the freehand drawing library's InkBrush: a solid stroke whose edge bleeds a little.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/**
 * Solid inside, with a soft rim a quarter of the size wide (at least 1 px).
 */
public class InkBrush extends Brush {

    @Override
    protected void style(Paint paint) {
        paint.setMaskFilter(new BlurMaskFilter(Math.max(1f, size / 4), BlurMaskFilter.Blur.SOLID));
    }

    @Override
    public int getType() {
        return BrushStyle.INK;
    }
}
