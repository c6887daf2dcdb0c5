/*
 * Stand-in for the freehand drawing library's PatternBrush: a stroke filled with diagonal stripes of the colour and white.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/**
 * The stripes repeat twenty times across the drawing area given by width and height.
 */
public class PatternBrush extends Brush {

    private final int width;
    private final int height;

    public PatternBrush(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected void style(Paint paint) {
        paint.setShader(new LinearGradient(0, 0, Math.max(1f, width / 20f), Math.max(1f, height / 20f),
                color, Color.WHITE, Shader.TileMode.MIRROR));
    }

    @Override
    public int getType() {
        return BrushStyle.PATTERN;
    }
}
