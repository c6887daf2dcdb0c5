/*
 * Holds one piece of text with its font name, size, color as both an int and a hex string, and
 * outline and shadow flags, and it reads the screen size once, when it is constructed.
 */
package com.km.splitphotocollages.Objects;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.DisplayMetrics;

public class TextItem {
    private int alignment = 1;
    private String fontName = null;
    private Paint paint = new Paint();
    private Context context;
    private int screenWidth, screenHeight;
    private	float textSize = 30f;
    public String text;
    public String hexColor;
    public int color;
    private int maxWidth = 150;
    private	boolean outline;
    private	boolean shadow;
    private	boolean ready;

    /**
     * The color is given both as an int and as a hex string. size replaces the default of 30,
     * and ready is true from the start.
     */
    public TextItem(String text, String fontName, int size, int color, String hexColor, Resources resources, Context context) {
        // The name is stored as given; a null name leaves fontName null, the same as its default.
        setFontName(fontName);
        this.color = color;
        this.text = text;
        ready = true;
        this.context = context;
        this.hexColor = hexColor;
        this.textSize = size;
        loadScreenSize(resources);
    }

    /**
     * Orders the display sides by orientation: the larger side is the width in landscape and the
     * smaller one otherwise, so 1080x1920 metrics in portrait give 1080 by 1920.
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

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

}
