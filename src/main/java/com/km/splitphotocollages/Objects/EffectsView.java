/*
 * Shows one bitmap scaled to fit inside the view with its aspect ratio kept, centered along the
 * axis that has room to spare. setBitmap stores the image and invalidates. onDraw then works out
 * the placement from the current view size on every pass, writes the offsets into the public
 * bounds field and draws the bitmap into that rectangle.
 */
package com.km.splitphotocollages.Objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.km.splitphotocollages.R;

public class EffectsView extends View {

    private Bitmap bitmap;
    public RectF bounds = new RectF();

    public EffectsView(Context context) {
        this(context, null);
        setBackgroundResource(R.drawable.bg_main);
    }

    public EffectsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setBackgroundResource(R.drawable.bg_main);
    }

    /**
     * The other two constructors chain here and then set the same background resource again.
     */
    public EffectsView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        setBackgroundResource(R.drawable.bg_main);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap != null) {
            // The 1.0f forces float division, so a 1500x1000 bitmap gives a ratio of 1.5 rather
            // than 1.
            float bitmapRatio = bitmap.getWidth() * 1.0f / bitmap.getHeight();

            // First the image is fitted to the view width: a 1000-wide view and a ratio of 1.5
            // give a drawn height of about 666.7, and the offset below centers that vertically.
            float drawHeight = getWidth() / bitmapRatio;
            float drawWidth = getWidth();

            bounds.top = (getHeight() - drawHeight) / 2;
            bounds.bottom = (getHeight() - drawHeight) / 2;

            // Fit to the view height when the width-fitted image is too tall
            if (drawHeight > getHeight()) {
                drawHeight = getHeight();
                // Example: in a 1000x500 view, a ratio of 0.5 first gives a height of 2000, which
                // is over 500, so the size becomes 250x500 with a left offset of 375.
                drawWidth = getHeight() * bitmapRatio;

                bounds.left = (getWidth() - drawWidth) / 2;
                bounds.right = (getWidth() - drawWidth) / 2;
                bounds.top = 0;
                bounds.bottom = 0;
            } else {
                bounds.left = 0;
            }

            // The Rect constructor truncates the offsets and far edges to whole pixels. A null
            // source rectangle draws the whole bitmap scaled into dst.
            Rect dst = new Rect((int) (bounds.left), (int) (bounds.top), (int) (drawWidth + bounds.left),
                    (int) (drawHeight + bounds.top));

            canvas.drawBitmap(bitmap, null, dst, null);
        }

    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Always returns 0. Passing null makes the next onDraw skip drawing any image.
     */
    public int setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;

        invalidate();
        return 0;
    }
}
