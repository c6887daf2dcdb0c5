/*
 * Stand-in for the freehand drawing library's DotBrush: round dots along the stroke.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;

import com.km.drawonphotolib.brushstyles.BrushStyle;

import java.util.Random;

/**
 * Each mark is a filled dot as wide as the size.
 */
public class DotBrush extends MarkBrush {

    @Override
    protected void drawMark(Canvas canvas, float x, float y, Random random) {
        canvas.drawCircle(x, y, size / 2, paint);
    }

    @Override
    public int getType() {
        return BrushStyle.DOTS;
    }
}
