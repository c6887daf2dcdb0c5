/*
 * Stand-in for the freehand drawing library's BrushStyle: the numbers that name the brush
 * styles. They start at 1, so an unset style (0) names no brush.
 */
package com.km.drawonphotolib.brushstyles;

/**
 * One constant per brush class in the brushes package, returned by its getType.
 */
public class BrushStyle {
    public static final int PEN = 1;
    public static final int MARKER = 2;
    public static final int PENCIL = 3;
    public static final int CRAYON = 4;
    public static final int PATTERN = 5;
    public static final int TEXTURE = 6;
    public static final int BLUR = 7;
    public static final int NEON = 8;
    public static final int CHALK = 9;
    public static final int INK = 10;
    public static final int CALLIGRAPHY = 11;
    public static final int SKETCH = 12;
    public static final int DASH = 13;
    public static final int SPRAY = 14;
    public static final int DOTS = 15;
    public static final int STARS = 16;
    public static final int HEARTS = 17;
    public static final int STAMP = 18;
}
