/*
 * Stand-in for the freehand drawing library's CalligraphyBrush: a stroke drawn with a flat, slanted nib.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/**
 * A 3 px by size nib, turned 45 degrees, is stamped every pixel along the path, so the line is
 * thick in one direction and thin in the other.
 */
public class CalligraphyBrush extends Brush {

    @Override
    protected void style(Paint paint) {
        Path nib = new Path();
        nib.addRect(-size / 2, -1.5f, size / 2, 1.5f, Path.Direction.CW);
        Matrix slant = new Matrix();
        slant.setRotate(-45);
        nib.transform(slant);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(new PathDashPathEffect(nib, 1, 0, PathDashPathEffect.Style.TRANSLATE));
    }

    @Override
    public int getType() {
        return BrushStyle.CALLIGRAPHY;
    }
}
