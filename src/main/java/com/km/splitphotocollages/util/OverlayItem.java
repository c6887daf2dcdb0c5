package com.km.splitphotocollages.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.TextView;

/**
 * A text or sticker image laid over the collage. When selected it draws a border around its box
 * and the delete icon at the top right corner.
 */
public class OverlayItem extends ShapeItem {

    private boolean editable;
    private TextView textView;
    private String text;
    private Bitmap deleteIcon;
    private Paint borderPaint = new Paint();

    public OverlayItem(Bitmap bitmap, Resources res) {
        super(bitmap, res);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setAntiAlias(true);
    }

    /**
     * Centres the item on the rect at its image's own pixel size, unturned. If the box would
     * leave the screen, the previous one stays.
     */
    public void placeInBounds(Resources res, RectF bounds) {
        loadScreenSize(res);
        trySetBox(bounds.centerX(), bounds.centerY(), getBitmap().getWidth(), getBitmap().getHeight(), 0);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!isSelected()) {
            return;
        }
        canvas.save();
        canvas.translate(centerX, centerY);
        canvas.rotate(rotation * 180 / (float) Math.PI);
        canvas.drawRect(-sizeX / 2, -sizeY / 2, sizeX / 2, sizeY / 2, borderPaint);
        if (deleteIcon != null) {
            canvas.drawBitmap(deleteIcon, sizeX / 2 - deleteIcon.getWidth() / 2f,
                    -sizeY / 2 - deleteIcon.getHeight() / 2f, null);
        }
        canvas.restore();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * The view that holds the text this image was drawn from.
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
    }

    public void setDeleteIcon(Bitmap icon) {
        deleteIcon = icon;
    }
}
