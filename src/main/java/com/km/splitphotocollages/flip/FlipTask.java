package com.km.splitphotocollages.flip;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.AsyncTask;

import com.km.splitphotocollages.Objects.EffectsView;

/**
 * Makes a flipped or mirrored copy of FlipBitmapHolder.sourceBitmap and shows it on the
 * EffectsView. A null source gives a null result, and the view keeps what it shows.
 */
public class FlipTask extends AsyncTask<String, Void, Bitmap> {

    private final EffectsView effectsView;
    private final FlipDirection direction;

    /**
     * The activity is the screen that owns the view.
     */
    public FlipTask(EffectsView effectsView, Activity activity, FlipDirection direction) {
        this.effectsView = effectsView;
        this.direction = direction;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap source = FlipBitmapHolder.sourceBitmap;
        if (source == null) {
            return null;
        }
        switch (direction) {
        case LEFT_RIGHT:
            return turn(source, -1, 1);
        case TOP_BOTTOM:
            return turn(source, 1, -1);
        default:
            return mirror(source);
        }
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (result != null) {
            effectsView.setBitmap(result);
            effectsView.invalidate();
        }
    }

    /**
     * A copy scaled by -1 on the turned axis, e.g. sx = -1 puts column x at width - 1 - x.
     */
    private static Bitmap turn(Bitmap source, float sx, float sy) {
        Matrix matrix = new Matrix();
        matrix.preScale(sx, sy);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
    }

    /**
     * Copies the turned image over the half that is replaced. For an odd width 5 and LEFT,
     * columns 2..4 become source columns 2..0, so the middle column stays in place.
     */
    private Bitmap mirror(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        boolean sideways = direction == FlipDirection.LEFT || direction == FlipDirection.RIGHT;
        Bitmap turned = sideways ? turn(source, -1, 1) : turn(source, 1, -1);

        Rect replaced;
        switch (direction) {
        case LEFT:
            replaced = new Rect(w / 2, 0, w, h);
            break;
        case RIGHT:
            replaced = new Rect(0, 0, w / 2, h);
            break;
        case TOP:
            replaced = new Rect(0, h / 2, w, h);
            break;
        default:
            replaced = new Rect(0, 0, w, h / 2);
            break;
        }

        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        // SRC replaces the pixels underneath, so transparent parts do not blend with them.
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        new Canvas(result).drawBitmap(turned, replaced, replaced, paint);
        return result;
    }
}
