package com.km.splitphotocollages.flip;

import android.graphics.Bitmap;

/**
 * Holds the bitmap the next FlipTask starts from.
 */
public class FlipBitmapHolder {

    public static Bitmap sourceBitmap;
}
