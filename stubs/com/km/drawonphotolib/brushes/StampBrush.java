/*
 * Stand-in for the freehand drawing library's StampBrush: rings stamped along the stroke.
 */
package com.km.drawonphotolib.brushes;

import android.content.Context;
import android.graphics.Paint;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/**
 * A dot brush whose marks are rings as wide as the size, outlined 2 dp thick (dp from the
 * context's screen).
 */
public class StampBrush extends DotBrush {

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
    public int getType() {
        return BrushStyle.STAMP;
    }
}
