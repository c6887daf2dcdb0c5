/*
 * Stand-in for the freehand drawing library's brushes.Brush: one stroke, built from the touches
 * it is given and painted with the brush's colour and size. Each style is a subclass that
 * changes the paint.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The stroke is kept both as a path and as its touch points. draw paints the path with a round
 * stroke of the brush's size; style lets a subclass change that paint first.
 */
public abstract class Brush implements com.km.drawonphotolib.brush.Brush {

    protected final Path path = new Path();
    protected final List<PointF> points = new ArrayList<PointF>();
    protected final Paint paint = new Paint();

    protected int color = Color.BLACK;
    protected float size = 10;
    /** Blur radius factor; only BlurBrush uses it. */
    protected float scale = 1;
    /** How close marks sit; the gap is size * 10 / density, so 10 puts marks one size apart. */
    protected int density = 10;
    protected Paint.Cap cap = Paint.Cap.ROUND;
    /** Share of the colour's alpha the stroke is painted with, 0 to 255. */
    protected int opacity = 255;
    protected int hardness = 100;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public int getSize() {
        return (int) size;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public int getDensity() {
        return density;
    }

    public void setStrokeCap(Paint.Cap cap) {
        this.cap = cap;
    }

    /**
     * The BrushStyle constant of this brush.
     */
    public abstract int getType();

    /**
     * Down starts the stroke, move extends it through every point the event carries, and up
     * ends it at the last point.
     */
    public void handleTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                points.add(new PointF(x, y));
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                lineTo(x, y);
                break;
        }
    }

    private void lineTo(float x, float y) {
        path.lineTo(x, y);
        points.add(new PointF(x, y));
    }

    public void draw(Canvas canvas) {
        preparePaint();
        style(paint);
        canvas.drawPath(path, paint);
    }

    /**
     * Resets the paint to a plain round stroke of this brush's colour, opacity and size.
     */
    protected void preparePaint() {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(cap);
        paint.setColor(color);
        paint.setAlpha(Color.alpha(color) * opacity / 255);
        paint.setStrokeWidth(size);
    }

    /**
     * Changes the prepared paint for this style; the plain stroke leaves it as it is.
     */
    protected void style(Paint paint) {
    }

    @Override
    public int getStrokeColor() {
        return color;
    }

    @Override
    public int getStrokeAlpha() {
        return Color.alpha(color);
    }

    @Override
    public float getBrushSize() {
        return size;
    }

    @Override
    public int getBrushOpacity() {
        return opacity;
    }

    @Override
    public int getBrushHardness() {
        return hardness;
    }
}
