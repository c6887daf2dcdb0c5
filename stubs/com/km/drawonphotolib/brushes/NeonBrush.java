/*
 * Stand-in for the freehand drawing library's NeonBrush: a thin white core that glows in the colour.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Color;
import android.graphics.Paint;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/**
 * A white line of half the size with a glow of the colour as wide as the size.
 */
public class NeonBrush extends Brush {

    @Override
    protected void style(Paint paint) {
        paint.setStrokeWidth(size / 2);
        paint.setShadowLayer(Math.max(1f, size), 0, 0, color);
        paint.setColor(Color.argb(paint.getAlpha(), 255, 255, 255));
    }

    @Override
    public int getType() {
        return BrushStyle.NEON;
    }
}
