package com.km.splitphotocollages.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * The five photo filters of the effects screen. Each returns a new ARGB_8888 bitmap of the
 * input's size and leaves the input unchanged.
 */
public class ImageFilters {

    /**
     * Retro: a warm sepia. A grey pixel of value v becomes (0.9v + 25, 0.8v + 15, 0.6v + 5),
     * so red stays above green and green above blue.
     */
    public static Bitmap applyRetroFilter(Bitmap source) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        matrix.postConcat(new ColorMatrix(new float[] {
                0.9f, 0, 0, 0, 25,
                0, 0.8f, 0, 0, 15,
                0, 0, 0.6f, 0, 5,
                0, 0, 0, 1, 0 }));
        return apply(source, matrix);
    }

    /**
     * Grayscale: the same luminance in all three channels.
     */
    public static Bitmap applyGrayscaleFilter(Bitmap source) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        return apply(source, matrix);
    }

    /**
     * Blue tint.
     */
    public static Bitmap applyBlueFilter(Bitmap source) {
        return apply(source, tint(0, 0, 1));
    }

    /**
     * Green tint.
     */
    public static Bitmap applyGreenFilter(Bitmap source) {
        return apply(source, tint(0, 1, 0));
    }

    /**
     * Red tint.
     */
    public static Bitmap applyRedFilter(Bitmap source) {
        return apply(source, tint(1, 0, 0));
    }

    /**
     * Blends every pixel 30% towards the full tint colour, e.g. grey 128 under blue becomes
     * (90, 90, 166).
     */
    private static ColorMatrix tint(int red, int green, int blue) {
        float keep = 0.7f;
        float add = 0.3f * 255;
        return new ColorMatrix(new float[] {
                keep, 0, 0, 0, add * red,
                0, keep, 0, 0, add * green,
                0, 0, keep, 0, add * blue,
                0, 0, 0, 1, 0 });
    }

    private static Bitmap apply(Bitmap source, ColorMatrix matrix) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // Same source and destination rect: one pixel to one pixel, whatever the densities.
        Rect all = new Rect(0, 0, w, h);
        new Canvas(result).drawBitmap(source, all, all, paint);
        return result;
    }
}
