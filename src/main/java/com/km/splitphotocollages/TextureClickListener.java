/*
 * Turns a texture button click into a texture fill: the button id minus 1000 indexes
 * ResourceIds.textures (for example, id 1003 gives textures[3]), and the resulting bitmap is set
 * on the sticker view, which is then redrawn.
 */
package com.km.splitphotocollages;

import android.graphics.Bitmap;
import android.view.View;

import com.km.splitphotocollages.common.ResourceIds;

class TextureClickListener implements View.OnClickListener {

	final StickerActivity1 activity;

	TextureClickListener(StickerActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// texture button ids start at 1000
		final int selected = ResourceIds.textures[v.getId() - 1000];
		Bitmap tex = activity.applyTextureFill(selected);
		activity.stickerView.setTexture(tex);
		activity.stickerView.invalidate();

	}

}
