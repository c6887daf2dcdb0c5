/*
 * Part of the stand-in for the freehand drawing library's brushes: the common base of the
 * brushes that put marks along the stroke instead of a line.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.Random;

/**
 * Walks the touch points and calls drawMark at the first point and then every
 * size * 10 / density pixels along the stroke. The random source restarts on every draw, so a
 * stroke looks the same each time it is drawn.
 */
abstract class MarkBrush extends Brush {

    @Override
    public void draw(Canvas canvas) {
        preparePaint();
        paint.setStyle(Paint.Style.FILL);
        style(paint);
        Random random = new Random(points.size());
        float gap = Math.max(1f, size * 10f / Math.max(1, density));
        float sinceMark = 0;
        for (int i = 0; i < points.size(); i++) {
            PointF p = points.get(i);
            if (i == 0) {
                drawMark(canvas, p.x, p.y, random);
                continue;
            }
            PointF q = points.get(i - 1);
            float segment = (float) Math.hypot(p.x - q.x, p.y - q.y);
            float d = gap - sinceMark;
            while (d <= segment) {
                drawMark(canvas, q.x + (p.x - q.x) * d / segment, q.y + (p.y - q.y) * d / segment, random);
                d += gap;
            }
            sinceMark = segment - (d - gap);
        }
    }

    /**
     * Paints one mark centred on (x, y) with the prepared paint.
     */
    protected abstract void drawMark(Canvas canvas, float x, float y, Random random);
}
