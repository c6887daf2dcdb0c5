package com.km.splitphotocollages.listener;

/**
 * Told which sticker drawable the user picked from a sticker strip.
 */
public interface StickerListener {

    /**
     * Adds the sticker whose drawable resource id is given.
     */
    void addStickerFromResource(int resourceId);
}
