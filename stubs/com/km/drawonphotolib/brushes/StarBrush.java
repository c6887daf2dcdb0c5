/*
 * Stand-in for the freehand drawing library's StarBrush: five-pointed stars along the stroke.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Path;

import com.km.drawonphotolib.brushstyles.BrushStyle;

import java.util.Random;

/**
 * Each mark is a filled star, point up, as wide as the size.
 */
public class StarBrush extends MarkBrush {

    @Override
    protected void drawMark(Canvas canvas, float x, float y, Random random) {
        Path star = new Path();
        for (int i = 0; i < 10; i++) {
            float r = (i % 2 == 0) ? size / 2 : size / 5;
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float px = x + (float) (Math.cos(angle) * r);
            float py = y + (float) (Math.sin(angle) * r);
            if (i == 0)
                star.moveTo(px, py);
            else
                star.lineTo(px, py);
        }
        star.close();
        canvas.drawPath(star, paint);
    }

    @Override
    public int getType() {
        return BrushStyle.STARS;
    }
}
