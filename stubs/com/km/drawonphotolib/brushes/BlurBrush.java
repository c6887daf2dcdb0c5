/*
 * Stand-in for the freehand drawing library's BlurBrush: a soft-edged stroke.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/**
 * Blurred by half the size times the scale (at least 1 px).
 */
public class BlurBrush extends Brush {

    public BlurBrush() {
        hardness = 0;
    }

    @Override
    protected void style(Paint paint) {
        paint.setMaskFilter(new BlurMaskFilter(Math.max(1f, size * scale / 2), BlurMaskFilter.Blur.NORMAL));
    }

    @Override
    public int getType() {
        return BrushStyle.BLUR;
    }
}
