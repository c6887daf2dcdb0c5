package com.km.splitphotocollages.util;

import com.km.splitphotocollages.StickerActivity1;

/**
 * Colour changes of the freehand drawing.
 */
public class ColorUtil {

    /**
     * Sets the pen colour on the editor's brush picker, which must be open.
     */
    public static void applyColor(StickerActivity1 activity, int color) {
        activity.drawHelper.setPenColor(color);
    }
}
