package com.km.splitphotocollages.common;

import android.view.MotionEvent;

import com.km.splitphotocollages.Objects.PhotoItem;

/**
 * Turns touches into item moves for its listener. A press finds and selects the item under the
 * finger; one finger drags it, two fingers scale and rotate it; a release that barely moved is a
 * tap. After the release nothing stays selected.
 */
public class TouchHandler {

    /**
     * Farthest a finger may move, in pixels, for its release to still count as a tap.
     */
    private static final float TAP_SLOP = 10f;

    private TouchListener listener;
    private TouchInfo touchInfo = new TouchInfo();

    private Object item;
    /**
     * The item's transform when the current gesture (or its current finger count) began, and
     * the one handed on with each move.
     */
    private PhotoItem.Transform startTransform = new PhotoItem.Transform();
    private PhotoItem.Transform transform = new PhotoItem.Transform();

    private float startX, startY, startDistance, startAngle;
    private float downX, downY;
    private boolean tapPossible;

    public TouchHandler(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * Always takes the event, so the rest of the gesture comes here too.
     */
    public boolean handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.read(event, -1);
                item = listener.findItemAt(touchInfo);
                touchInfo.item = item instanceof PhotoItem ? (PhotoItem) item : null;
                downX = touchInfo.x;
                downY = touchInfo.y;
                tapPossible = true;
                listener.selectItem(item, touchInfo);
                restart();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                touchInfo.read(event, -1);
                tapPossible = false;
                restart();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                touchInfo.read(event, event.getActionIndex());
                restart();
                break;

            case MotionEvent.ACTION_MOVE:
                touchInfo.read(event, -1);
                if (Math.abs(touchInfo.x - downX) > TAP_SLOP || Math.abs(touchInfo.y - downY) > TAP_SLOP) {
                    tapPossible = false;
                }
                if (item != null) {
                    move();
                }
                break;

            case MotionEvent.ACTION_UP:
                touchInfo.read(event, -1);
                release();
                if (tapPossible) {
                    TouchInfo tapInfo = new TouchInfo();
                    tapInfo.copyFrom(touchInfo);
                    listener.notifyTap(item, tapInfo);
                }
                item = null;
                break;

            case MotionEvent.ACTION_CANCEL:
                release();
                item = null;
                break;
        }
        return true;
    }

    /**
     * Takes the item's current transform and the current finger positions as the new start.
     */
    private void restart() {
        if (item == null) {
            return;
        }
        listener.fillTransform(item, startTransform);
        startX = touchInfo.xs[0];
        startY = touchInfo.ys[0];
        if (touchInfo.count >= 2) {
            startDistance = distance();
            startAngle = angle();
        }
    }

    /**
     * One finger moves the centre by the finger's travel; two fingers scale by the change of
     * their distance and turn by the change of their angle.
     */
    private void move() {
        PhotoItem.Transform s = startTransform;
        transform.setAll(s.x, s.y, s.scaleXEnabled, s.scaleX, s.sizeEnabled, s.sizeX, s.sizeY,
                s.rotationEnabled, s.rotation);
        if (touchInfo.count >= 2) {
            float ratio = startDistance > 0 ? distance() / startDistance : 1f;
            transform.scaleX = s.scaleX * ratio;
            transform.sizeX = s.sizeX * ratio;
            transform.sizeY = s.sizeY * ratio;
            transform.rotation = s.rotation + angle() - startAngle;
        } else {
            transform.x = s.x + touchInfo.xs[0] - startX;
            transform.y = s.y + touchInfo.ys[0] - startY;
        }
        listener.transformItem(item, transform, touchInfo);
    }

    /**
     * Ends the gesture and lets the listener deselect.
     */
    private void release() {
        touchInfo.active = false;
        touchInfo.count = 0;
        listener.selectItem(null, touchInfo);
    }

    private float distance() {
        float dx = touchInfo.xs[1] - touchInfo.xs[0];
        float dy = touchInfo.ys[1] - touchInfo.ys[0];
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Angle of the line from the first finger to the second, in radians.
     */
    private float angle() {
        return (float) Math.atan2(touchInfo.ys[1] - touchInfo.ys[0], touchInfo.xs[1] - touchInfo.xs[0]);
    }

    /**
     * The state of a touch: its point, the fingers down and the photo touched.
     */
    public static class TouchInfo {
        private float x, y;
        private float[] xs = new float[0];
        private float[] ys = new float[0];
        private float[] radii = new float[0];
        private int count;
        private boolean active;
        private PhotoItem item;

        public TouchInfo() {
        }

        /**
         * Reads the fingers of the event, leaving out the one at skipIndex (a finger being
         * lifted), or none when it is -1.
         */
        private void read(MotionEvent event, int skipIndex) {
            int n = event.getPointerCount();
            count = skipIndex >= 0 ? n - 1 : n;
            xs = new float[count];
            ys = new float[count];
            radii = new float[count];
            int j = 0;
            for (int i = 0; i < n; i++) {
                if (i == skipIndex) {
                    continue;
                }
                xs[j] = event.getX(i);
                ys[j] = event.getY(i);
                radii[j] = event.getSize(i);
                j++;
            }
            x = xs[0];
            y = ys[0];
            active = true;
        }

        public void copyFrom(TouchInfo other) {
            x = other.x;
            y = other.y;
            xs = other.xs.clone();
            ys = other.ys.clone();
            radii = other.radii.clone();
            count = other.count;
            active = other.active;
            item = other.item;
        }

        /**
         * The touch point (the first finger).
         */
        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        /**
         * One entry per finger down, getCount() of them.
         */
        public float[] getXs() {
            return xs;
        }

        public float[] getYs() {
            return ys;
        }

        /**
         * The reported size of each finger, from 0 to 1.
         */
        public float[] getRadii() {
            return radii;
        }

        public int getCount() {
            return count;
        }

        /**
         * True while fingers are down.
         */
        public boolean isActive() {
            return active;
        }

        /**
         * The photo touched, or null when the touched thing is not a photo.
         */
        public PhotoItem getItem() {
            return item;
        }
    }

    /**
     * What TouchHandler asks of the view whose items it moves.
     */
    public interface TouchListener {

        /**
         * The item under the touch point, or null.
         */
        Object findItemAt(TouchInfo touchInfo);

        /**
         * Called with the pressed item (null for none), and with null when the touch ends.
         */
        void selectItem(Object item, TouchInfo touchInfo);

        /**
         * Fills transform with the item's current position, scale, size and rotation.
         */
        void fillTransform(Object item, PhotoItem.Transform transform);

        /**
         * Applies transform to the item; false when the item refused it.
         */
        boolean transformItem(Object item, PhotoItem.Transform transform, TouchInfo touchInfo);

        /**
         * A release that barely moved; touchInfo is a copy kept for the listener.
         */
        void notifyTap(Object item, TouchInfo touchInfo);
    }
}
