/*
 * Stand-in for the freehand drawing library's TextureBrush: a stroke shaded from the colour to white and back around the drawing area's centre.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/**
 * The shade turns around the centre of the drawing area given by width and height.
 */
public class TextureBrush extends Brush {

    private final int width;
    private final int height;

    public TextureBrush(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected void style(Paint paint) {
        paint.setShader(new SweepGradient(width / 2f, height / 2f, new int[] { color, Color.WHITE, color }, null));
    }

    @Override
    public int getType() {
        return BrushStyle.TEXTURE;
    }
}
