/*
 * Stand-in for the freehand drawing library's brush.Brush: the read-only view of a brush's
 * settings. Every brush of the brushes package implements it.
 */
package com.km.drawonphotolib.brush;

/**
 * Colour (with its alpha), size, opacity (0 to 255) and hardness (0 to 100) of a brush.
 */
public interface Brush {
    int getStrokeColor();

    int getStrokeAlpha();

    float getBrushSize();

    int getBrushOpacity();

    int getBrushHardness();
}
