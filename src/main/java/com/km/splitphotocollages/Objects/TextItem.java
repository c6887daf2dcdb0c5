package com.km.splitphotocollages.Objects;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.DisplayMetrics;

/**
 * Text settings with the screen size read at creation time; it does not update on rotation.
 */
public class TextItem {
    private int alignment = 1;
    private String fontName = null;
    private Paint paint = new Paint();
    private Context context;
    private int screenWidth, screenHeight;
    private	float textSize = 30f;
    public String text_title;
    public String caption;
    public int order;
    private int maxWidth = 150;
    private	boolean outline;
    private	boolean shadow;
    private	boolean ready;

    /**
     * text1 becomes text_title and text2 becomes caption. size replaces the default of 30, and
     * ready is true from the start.
     */
    public TextItem(String text1, String fontName, int size, int order, String text2, Resources resources, Context context) {
        setFontName(fontName);
        this.order = order;
        this.text_title = text1;
        ready = true;
        this.context = context;
        this.caption = text2;
        this.textSize = size;
        loadScreenSize(resources);
    }

    /**
     * Orientation-adjusted like PhotoItem: in landscape, width is the larger display metric.
     */
    private void loadScreenSize(Resources res) {
        DisplayMetrics metrics = res.getDisplayMetrics();
        screenWidth = (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? Math
                .max(metrics.widthPixels, metrics.heightPixels) : Math.min(
                metrics.widthPixels, metrics.heightPixels);
        screenHeight = (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? Math
                .min(metrics.widthPixels, metrics.heightPixels) : Math.max(
                metrics.widthPixels, metrics.heightPixels);
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public void setOutline(boolean outline) {
        this.outline = outline;
    }

    public void setFontName(String _fontName) {
        fontName = _fontName;
    }

}
