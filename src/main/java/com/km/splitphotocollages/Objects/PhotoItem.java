/*
 * Places a bitmap on the screen and draws it, clipped to a cell rectangle that can be rotated.
 * placeRandomly and applyTransform work out the edges from a center and a scale, while
 * placeInBounds and placeRotated center the bitmap at its natural size inside a given RectF. All
 * four pass their result through a check that rejects a placement whose right or bottom edge is
 * under 100 or whose left or top edge is beyond the screen size minus 100, and a rejected
 * placement leaves the stored fields unchanged. placeInBounds or placeRotated must run before draw
 * or containsPoint, since only they set bounds, which containsPoint and draw (with a bitmap) both
 * read.
 */
package com.km.splitphotocollages.Objects;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Log;

public class PhotoItem {
    /**
     * Holds a target center, factors and rotation; each factor and the rotation sit behind an
     * enabled flag, so a disabled one reads as neutral.
     */
    public static class Transform {
        public float x, y;
        public boolean scaleXEnabled;
        public float scaleX;
        public boolean rotationEnabled;
        public float rotation; // radians
        public boolean sizeEnabled;
        public float sizeX, sizeY;

        public void setAll(float x, float y, boolean scaleEnabled, float scaleX, boolean sizeEnabled,
                           float sizeX, float sizeY, boolean rotationEnabled, float rotation) {
            this.x = x;
            this.y = y;
            this.scaleXEnabled = scaleEnabled;
            // A zero factor is stored as 1, so it can never collapse the image to a point.
            this.scaleX = (scaleX == 0) ? 1 : scaleX;
            this.sizeEnabled = sizeEnabled;
            this.sizeX = (sizeX == 0) ? 1 : sizeX;
            this.sizeY = (sizeY == 0) ? 1 : sizeY;
            this.rotationEnabled = rotationEnabled;
            this.rotation = rotation;
        }

        /**
         * Leaves the three enabled flags as they are, so values set here only take effect for the
         * parts already enabled.
         */
        public void setBasic(float x, float y, float scale, float sizeX, float sizeY, float rotation) {
            this.x = x;
            this.y = y;
            this.scaleX = (scale == 0) ? 1 : scale;
            this.sizeX = (sizeX == 0) ? 1 : sizeX;
            this.sizeY = (sizeY == 0) ? 1 : sizeY;
            this.rotation = rotation;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getScaleX() {
            // Disabled parts read as neutral whatever value is stored: 1 for the factors, 0 for
            // rotation.
            return !scaleXEnabled ? 1.0f : scaleX;
        }

        public float getSizeX() {
            return !sizeEnabled ? 1.0f : sizeX;
        }

        public float getSizeY() {
            return !sizeEnabled ? 1.0f : sizeY;
        }

        public float getRotation() {
            return !rotationEnabled ? 0.0f : rotation;
        }
    }

    private Bitmap bitmap;
    /**
     * Edges and center are in screen pixels; rotation is in radians and is turned into degrees in
     * draw.
     */
    private float left, top, right, bottom, centerX, centerY, scaleX, scaleY, rotation;
    /**
     * The bit with value 2 selects size factors over scale in applyTransform; the start value 1
     * has that bit clear.
     */
    private int flags = 1;
    private boolean mirrored = false;
    private Paint paint = new Paint();
    private boolean firstLayout;
    /**
     * When true, containsPoint tests against bounds (the cell) rather than the image edges, and
     * draw clips to that cell.
     */
    private boolean useBoundsHit = true;
    private String label;
    private RectF extraBounds;
    public	int	borderWidth = 5;
    /**
     * Rotation of the clip area in degrees, as passed to Matrix.postRotate in draw.
     */
    private	int	angle = 0;
    /**
     * Screen size adjusted to the current orientation, and the bitmap size.
     */
    private int screenWidth, screenHeight, imageWidth, imageHeight;

    private boolean selected;
    private RectF bounds;

    public PhotoItem(Bitmap bitmap, Resources res) {
        this.bitmap = bitmap;
        this.firstLayout = true;
        loadScreenSize(res);
    }

    private void loadScreenSize(Resources res) {
        DisplayMetrics metrics = res.getDisplayMetrics();
        // Width is the larger display side in landscape and the smaller otherwise, so 1080x1920
        // metrics give 1920 by 1080 in landscape.
        screenWidth = (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? Math
                .max(metrics.widthPixels, metrics.heightPixels) : Math.min(
                metrics.widthPixels, metrics.heightPixels);
        screenHeight = (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? Math
                .min(metrics.widthPixels, metrics.heightPixels) : Math.max(
                metrics.widthPixels, metrics.heightPixels);
    }

    public void placeRotated(Resources res, RectF imageBounds, int angle) {
        Log.e("PhotoItem","angle in Images-> "+angle);
        bounds = imageBounds;
        this.angle = angle;
        // Edges center the bitmap at its natural size on the cell center; integer division drops
        // the odd pixel, so a width of 301 gives half-widths of 150.
        float r = imageBounds.centerX() + bitmap.getWidth()/2;
        float b = imageBounds.centerY() + bitmap.getHeight()/2;
        float l = imageBounds.centerX() - bitmap.getWidth()/2;
        float t = imageBounds.centerY() - bitmap.getHeight()/2;
        float x = imageBounds.centerX(), y=imageBounds.centerY();
        loadScreenSize(res);
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        // The first call uses the cell center as is; later, if the previous placement had moved
        // past an edge, the center is pulled back to 100 px from it. Only centerX and centerY take
        // that value, since the edges passed on still come from imageBounds.
        if (firstLayout) {
            firstLayout = false;
        } else {
            if (right < 100) {
                x = 100;
            } else if (left > screenWidth - 100) {
                x = screenWidth - 100;
            }
            if (bottom < 100) {
                y = 100;
            } else if (top > screenHeight - 100) {
                y = screenHeight - 100;
            }
        }

        // Scale and rotation are passed as 0, so the stored scale becomes 0; draw works from the
        // edges, not from the scale.
        trySetTransform(x, y, 0, 0, 0, l, r, t, b);
    }
    /**
     * Same as placeRotated but leaves angle as it was, so a clip rotation set earlier still
     * applies.
     */
    public void placeInBounds(Resources res, RectF imageBounds) {
        bounds = imageBounds;
        float r = imageBounds.centerX() + bitmap.getWidth()/2;
        float b = imageBounds.centerY() + bitmap.getHeight()/2;
        float l = imageBounds.centerX() - bitmap.getWidth()/2;
        float t = imageBounds.centerY() - bitmap.getHeight()/2;
        float x = imageBounds.centerX(), y=imageBounds.centerY();
        loadScreenSize(res);
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        if (firstLayout) {
            firstLayout = false;
        } else {
            if (right < 100) {
                x = 100;
            } else if (left > screenWidth - 100) {
                x = screenWidth - 100;
            }
            if (bottom < 100) {
                y = 100;
            } else if (top > screenHeight - 100) {
                y = screenHeight - 100;
            }
        }

        trySetTransform(x, y, 0, 0, 0, l, r, t, b);
    }


    public void placeRandomly(Resources res) {
        loadScreenSize(res);
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        float x, y, scaleX, scaleY;
        if (firstLayout) {
            // First layout picks a center at least 100 px in from each screen edge and a scale of
            // ratio * random * 0.3 + 0.2, where ratio is the larger screen side over the larger
            // image side; a 1920 screen, a 960 image and random 0.5 give 2 * 0.5 * 0.3 + 0.2 =
            // 0.5.
            x = 100 + (float) (Math.random() * (screenWidth - 200));
            y = 100 + (float) (Math.random() * (screenHeight - 200));
            scaleY = (float) ((float) Math.max(screenWidth, screenHeight) / Math
                    .max(imageWidth, imageHeight) * Math.random() * 0.3 + 0.2);
            firstLayout = false;
            scaleX = scaleY;
        } else {
            // Later calls reapply the stored center and scale, checked against the newly read
            // screen size.
            x = centerX;
            y = centerY;
            scaleX = this.scaleX;
            scaleY = this.scaleY;
        }

        trySetBounds(x, y, scaleX, scaleY, 0);
    }

    public boolean applyTransform(Transform transform) {
        // In scale mode both axes take getScaleX, so scaling is uniform; in size mode sizeX and
        // sizeY scale each axis separately. Returns false and changes nothing when the result
        // fails the screen check.
        return trySetBounds(transform.getX(), transform.getY(),
                (flags & 2) != 0 ? transform.getSizeX() : transform.getScaleX(),
                (flags & 2) != 0 ? transform.getSizeY() : transform.getScaleX(),
                transform.getRotation());
    }

    // Uses the given edges unless all of them are zero, then derives them from the center and scale
    private boolean trySetTransform(float x, float y, float scaleX, float scaleY, float rotation, float left, float right, float top, float bottom) {
       // Half extents use integer division before the scale: a width of 301 at scale 0.5 gives 150
       // * 0.5 = 75.
       float dw = imageWidth / 2 * scaleX, dh = imageHeight / 2 * scaleY;
        if(left == 0 && right == 0 && top == 0 && bottom == 0){
            left = x - dw;
            top = y-  dh;
            right =  x + dw;
            bottom = y+ dh;
        }
        // On a 1080-wide screen, for example, a left edge at 981 or a right edge at 99 is
        // rejected.
        if (left > screenWidth - 100 || right < 100 || top > screenHeight - 100 || bottom < 100) return false;
        this.centerX = x;
        this.centerY = y;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        return true;
    }

    private boolean trySetBounds(float x, float y, float scaleX, float scaleY, float rotation) {
        float dw = imageWidth / 2 * scaleX, dh = imageHeight / 2 * scaleY;
        // Edges always come from the center and scale here, unlike trySetTransform.
        float left = x - dw, top = y - dh, right = x + dw, bottom = y + dh;
        if (left > screenWidth - 100 || right < 100 || top > screenHeight - 100
                || bottom < 100) return false;
        this.centerX = x;
        this.centerY = y;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        return true;
    }

    public boolean containsPoint(float x, float y) {
        // Coordinates are truncated to int before the bounds test; in the image-edge test, points
        // on an edge count as inside.
        return useBoundsHit ? bounds.contains((int) x, (int) y)
                : x >= left && x <= right && y >= top && y <= bottom;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        float cx = (right + left) / 2, cy = (bottom + top) / 2;
       if(bitmap == null)
       {
           canvas.setBitmap(Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888));
       }
       else{
           Rect r = new Rect((int) left, (int) top, (int) right, (int) bottom);

           Path clipPath = new Path();
           // The clip is the cell rectangle rotated by angle degrees about its own center, and it
           // applies only when useBoundsHit is set.
           clipPath.addRect(bounds, Path.Direction.CCW);


           Matrix matrix = new Matrix();
           matrix.postRotate(angle, bounds.centerX(), bounds.centerY());
           clipPath.transform(matrix);

           if (useBoundsHit) canvas.clipPath(clipPath);
           // Rotates the canvas about the image center; rotation is in radians, so PI/2 becomes 90
           // degrees.
           canvas.translate(cx, cy);
           canvas.rotate(rotation * 180 / (float) Math.PI);
           canvas.translate(-cx, -cy);

           if(isSelected())
           {
               Paint borderPaint = new Paint();
               borderPaint.setColor(Color.WHITE);

               // The white rectangle is drawn first and reaches borderWidth past each edge, so the
               // bitmap drawn on top leaves only a frame; edges 10 to 110 with width 5 give a
               // border from 5 to 115.
               Rect borderRect = new Rect((int) left - borderWidth, (int) top - borderWidth, (int) right + borderWidth, (int) bottom + borderWidth);
               canvas.drawRect(borderRect, borderPaint);
           }
           // A null source rectangle draws the whole bitmap stretched into r.
           canvas.drawBitmap(bitmap, null, r, paint);

           // Restores the clip and rotation, so items drawn afterwards are not affected by them.
           canvas.restore();

       }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getRotation() {
        return rotation;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public void setExtraBounds(RectF rect) {
        extraBounds = rect;
    }

    public RectF getExtraBounds() {
        return extraBounds;
    }

}
