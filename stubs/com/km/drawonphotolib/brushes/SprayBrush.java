/*
 * Stand-in for the freehand drawing library's SprayBrush: specks scattered around the stroke.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;

import com.km.drawonphotolib.brushstyles.BrushStyle;

import java.util.Random;

/**
 * At each mark, ten 1 px specks land at random within a circle of the brush's size.
 */
public class SprayBrush extends MarkBrush {

    @Override
    protected void drawMark(Canvas canvas, float x, float y, Random random) {
        for (int i = 0; i < 10; i++) {
            double angle = random.nextDouble() * 2 * Math.PI;
            double distance = Math.sqrt(random.nextDouble()) * size;
            canvas.drawCircle(x + (float) (Math.cos(angle) * distance), y + (float) (Math.sin(angle) * distance), 1,
                    paint);
        }
    }

    @Override
    public int getType() {
        return BrushStyle.SPRAY;
    }
}
