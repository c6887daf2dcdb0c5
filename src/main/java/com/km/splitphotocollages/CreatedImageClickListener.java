/*
 * Turns a click on the created-collages list into a launch of ImageDisplayScreen, passing the
 * clicked collage's file path in the "imgPath" extra.
 */
package com.km.splitphotocollages;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.km.splitphotocollages.Objects.ImageItem;

/**
 * Opens the clicked created collage in the image display screen.
 */

class CreatedImageClickListener implements AdapterView.OnItemClickListener {
	final CreatedImageListActivity activity;
	CreatedImageClickListener(CreatedImageListActivity activity)
	{
		this.activity = activity;

	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
		Intent i = new Intent(activity, ImageDisplayScreen.class);
		// The click position indexes activity.collages directly, so that list must stay in the
		// adapter's order.
		i.putExtra("imgPath", activity.collages.get(pos).getPath());
		activity.startActivity(i);
	}

}
