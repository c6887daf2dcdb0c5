/*
 * Holds one sticker bitmap placed around a point, with a hit box for taps and a fixed draw
 * position. The constructor derives everything from the bitmap size and the given point. bounds
 * reaches a full bitmap width and height on each side of the point, while draw places the bitmap
 * centered on it, so contains accepts taps over an area twice the bitmap's size in each direction.
 */
package com.km.splitphotocollages.Objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

public class StickerItem {

    public Bitmap bitmap;
    public float right;
    public float top;
    public float left;
    public float bottom;
    public Matrix matrix;
    public Matrix tempMatrix;
    public float scale;
    public Boolean locked;
    private Paint paint;
    public float centerX;
    public float centerY;
    public float drawLeft;
    public float drawTop;
    /**
     * index and total are left at 0 here. The owner assigns a 1-based position and the count of
     * items.
     */
    public int index;
    public int total;
    /**
     * When true, the owner skips drawing this item and ignores taps on it.
     */
    public boolean hidden;
    public RectF bounds = new RectF();

    /**
     * The left and top parameters are taken as the center point. Example: a 40x20 bitmap at
     * (100,50) gives bounds (60,30,140,70) and a draw position of (80,40).
     */
    public StickerItem(Bitmap image, float left, float top) {
        matrix = new Matrix();
        tempMatrix = new Matrix();
        scale = 1.0f;
        locked = false;
        paint = new Paint();
        index = 0;
        total = 0;
        hidden = false;
        this.bitmap = image;
        this.centerX = left;
        this.centerY = top;
        this.left = left - image.getWidth();
        this.top = top - image.getHeight();
        this.right = left + image.getWidth();
        this.bottom = top + image.getHeight();

        this.bounds.set(this.left, this.top, this.right, this.bottom);

        // The bitmap is drawn centered on the given point
        drawLeft = centerX - image.getWidth() / 2.0f;
        drawTop = centerY - image.getHeight() / 2.0f;

        // The matrix is translated to the bounds corner, (60,30) in the example above, not to the
        // draw position.
        resetMatrix();
    }

    public void resetMatrix() {
        matrix.reset();
        matrix.postTranslate(left, top);
    }

    public void draw(Canvas canvas) {
        paint.setAntiAlias(true);
        // Saving and restoring around the draw leaves the caller's canvas state as it was.
        canvas.save();
        canvas.drawBitmap(bitmap, drawLeft, drawTop, paint);
        canvas.restore();

    }

    /**
     * RectF.set copied the values, so bounds stays as built in the constructor even if the public
     * left, top, right or bottom fields change later.
     */
    public Boolean contains(float x, float y) {
        return bounds.contains(x, y);

    }

}
