package com.km.splitphotocollages.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.km.splitphotocollages.Objects.PhotoItem.Transform;

/**
 * A sticker image with a centre, a size per axis in pixels and a rotation in radians. It starts
 * at the image's own pixel size; call applyCenter or a placement before drawing it.
 */
public class ShapeItem {

    private Bitmap bitmap;
    protected float centerX, centerY, sizeX, sizeY, rotation;
    private boolean selected;
    private Paint paint = new Paint();

    /**
     * Screen size adjusted to the current orientation, as in PhotoItem.
     */
    private int screenWidth, screenHeight;

    public ShapeItem(Bitmap bitmap, Resources res) {
        this.bitmap = bitmap;
        sizeX = bitmap.getWidth();
        sizeY = bitmap.getHeight();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        loadScreenSize(res);
    }

    protected void loadScreenSize(Resources res) {
        DisplayMetrics metrics = res.getDisplayMetrics();
        screenWidth = (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? Math
                .max(metrics.widthPixels, metrics.heightPixels) : Math.min(
                metrics.widthPixels, metrics.heightPixels);
        screenHeight = (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? Math
                .min(metrics.widthPixels, metrics.heightPixels) : Math.max(
                metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Centres the shape on the point {x, y}, keeping its size.
     */
    public void applyCenter(Resources res, int[] center) {
        loadScreenSize(res);
        trySetBox(center[0], center[1], sizeX, sizeY, rotation);
    }

    /**
     * With size enabled the transform's sizes are used; otherwise its scale is the mean of the
     * two sizes, and the shape keeps its proportions. False, and no change, when the box would
     * leave less than 100 px inside the screen.
     */
    public boolean applyTransform(Transform transform) {
        float newSizeX, newSizeY;
        if (transform.sizeEnabled) {
            newSizeX = transform.getSizeX();
            newSizeY = transform.getSizeY();
        } else {
            float mean = (sizeX + sizeY) / 2.0f;
            newSizeX = sizeX * transform.getScaleX() / mean;
            newSizeY = sizeY * transform.getScaleX() / mean;
        }
        return trySetBox(transform.getX(), transform.getY(), newSizeX, newSizeY, transform.getRotation());
    }

    /**
     * Refuses, like PhotoItem, a box that would leave less than 100 px inside the screen on
     * either axis.
     */
    protected boolean trySetBox(float x, float y, float sizeX, float sizeY, float rotation) {
        float left = x - sizeX / 2, top = y - sizeY / 2, right = x + sizeX / 2, bottom = y + sizeY / 2;
        if (left > screenWidth - 100 || right < 100 || top > screenHeight - 100 || bottom < 100) return false;
        this.centerX = x;
        this.centerY = y;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.rotation = rotation;
        return true;
    }

    /**
     * Tests the point against the box turned by the rotation, edges inclusive.
     */
    public boolean containsPoint(float x, float y) {
        double cos = Math.cos(-rotation), sin = Math.sin(-rotation);
        float dx = x - centerX, dy = y - centerY;
        double localX = dx * cos - dy * sin;
        double localY = dx * sin + dy * cos;
        return Math.abs(localX) <= sizeX / 2 && Math.abs(localY) <= sizeY / 2;
    }

    /**
     * Draws the image stretched to the box and turned about its centre; nothing without an
     * image.
     */
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.translate(centerX, centerY);
        canvas.rotate(rotation * 180 / (float) Math.PI);
        canvas.drawBitmap(bitmap, null, new RectF(-sizeX / 2, -sizeY / 2, sizeX / 2, sizeY / 2), paint);
        canvas.restore();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public float getX() {
        return centerX;
    }

    public float getY() {
        return centerY;
    }

    public float getSizeX() {
        return sizeX;
    }

    public float getSizeY() {
        return sizeY;
    }

    public float getRotation() {
        return rotation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Swaps the image, keeping the box. drawable must be a BitmapDrawable.
     */
    public void setDrawable(Drawable drawable) {
        setDrawable(drawable, 0);
    }

    /**
     * Swaps the image, keeping the box; resourceId names the drawable's resource (0 for none)
     * and is not kept. A null drawable clears the image, so nothing is drawn.
     */
    public void setDrawable(Drawable drawable, int resourceId) {
        this.bitmap = drawable == null ? null : ((BitmapDrawable) drawable).getBitmap();
    }
}
