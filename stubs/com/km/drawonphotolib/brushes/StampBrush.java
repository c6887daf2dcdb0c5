/*
 * Stand-in for the freehand drawing library's StampBrush: rings stamped along the stroke.
 */
package com.km.drawonphotolib.brushes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.km.drawonphotolib.brushstyles.BrushStyle;

import java.util.Random;

/**
 * Each mark is a ring as wide as the size, outlined 2 dp thick (dp from the context's screen).
 */
public class StampBrush extends MarkBrush {

    private final float ringWidth;

    public StampBrush(Context context) {
        ringWidth = 2 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void style(Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
    }

    @Override
    protected void drawMark(Canvas canvas, float x, float y, Random random) {
        canvas.drawCircle(x, y, size / 2, paint);
    }

    @Override
    public int getType() {
        return BrushStyle.STAMP;
    }
}
