package com.km.splitphotocollages.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Sets typefaces from font files in the assets.
 */
public class FontHelper {

    /**
     * Gives the view the typeface of the font at that asset path; an empty path leaves the
     * default.
     */
    public static void applyFont(Context context, TextView view, String fontPath) {
        if (fontPath.isEmpty()) {
            return;
        }
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPath));
    }
}
