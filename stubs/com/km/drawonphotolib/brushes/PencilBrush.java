/*
 * Stand-in for the freehand drawing library's PencilBrush: a thin, slightly faded stroke.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Paint;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/**
 * A third of the brush's size (at least 1 px) at 200 of 255 opacity.
 */
public class PencilBrush extends Brush {

    public PencilBrush() {
        opacity = 200;
    }

    @Override
    protected void style(Paint paint) {
        paint.setStrokeWidth(Math.max(1f, size / 3));
    }

    @Override
    public int getType() {
        return BrushStyle.PENCIL;
    }
}
