package com.km.splitphotocollages.util;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;

/**
 * Saved settings of the freehand drawing.
 */
public class DrawPreferences {

    /**
     * The saved pen colour (color_1), white when none was saved.
     */
    public static int load(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("color_1", Color.WHITE);
    }
}
