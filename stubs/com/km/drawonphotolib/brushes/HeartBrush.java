/*
 * Stand-in for the freehand drawing library's HeartBrush: hearts along the stroke.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Path;

import com.km.drawonphotolib.brushstyles.BrushStyle;

import java.util.Random;

/**
 * Each mark is a filled heart, as wide and as tall as the size.
 */
public class HeartBrush extends MarkBrush {

    @Override
    protected void drawMark(Canvas canvas, float x, float y, Random random) {
        float h = size / 2;
        Path heart = new Path();
        heart.moveTo(x, y + h);
        heart.cubicTo(x - h * 2, y - h / 4, x - h / 2, y - h * 1.5f, x, y - h / 3);
        heart.cubicTo(x + h / 2, y - h * 1.5f, x + h * 2, y - h / 4, x, y + h);
        heart.close();
        canvas.drawPath(heart, paint);
    }

    @Override
    public int getType() {
        return BrushStyle.HEARTS;
    }
}
