package com.km.splitphotocollages.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes pictures from files at a reduced size.
 */
public class BitmapLoader {

    /**
     * The picture at path, decoded with the largest power-of-two sample size that keeps it at
     * least width x height; null when it can't be read. For example, a 4000x3000 picture asked
     * for at 540x960 is decoded at sample size 2, as 2000x1500.
     */
    public static Bitmap load(Context context, String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
