package com.km.splitphotocollages.common;

import com.km.splitphotocollages.R;

/**
 * Drawable ids of the textures and of the sticker strips in the collage editor.
 */
public class ResourceIds {

    /**
     * Tiled over the frame sheet; the editor picks one at random when it opens.
     */
    public static final int[] textures = {R.drawable.texture_rose, R.drawable.texture_sky,
            R.drawable.texture_mint};

    public static final int[] babyStickers = {R.drawable.sticker_baby_1, R.drawable.sticker_baby_2};

    public static final int[] loveStickers = {R.drawable.sticker_love_1, R.drawable.sticker_love_2};

    public static final int[] doodleStickers = {R.drawable.sticker_doodle_1, R.drawable.sticker_doodle_2};
}
