package com.km.splitphotocollages.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.km.splitphotocollages.listener.StickerListener;

/**
 * Fills a sticker strip with one image per drawable id.
 */
public class StickerListBuilder {

    /**
     * Clears the layout, then adds an image for each id; a tap on one hands its id to
     * listener.addStickerFromResource.
     */
    public static void populate(Context context, LinearLayout layout, final StickerListener listener, int[] ids) {
        layout.removeAllViews();
        for (int i = 0; i < ids.length; i++) {
            final int id = ids[i];
            ImageView image = new ImageView(context);
            image.setImageResource(id);
            image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.addStickerFromResource(id);
                }
            });
            layout.addView(image);
        }
    }
}
