/*
 * Maps a mirror button to its icon and the icon to a FlipDirection, then runs a FlipTask on the
 * activity's effects view; an icon with no matching case only shows a toast.
 */
package com.km.splitphotocollages;

import android.view.View;
import android.widget.Toast;

import com.km.splitphotocollages.common.EffectsConstants;
import com.km.splitphotocollages.flip.FlipBitmapHolder;
import com.km.splitphotocollages.flip.FlipDirection;
import com.km.splitphotocollages.flip.FlipTask;

/**
 * Starts the mirror effect matching the clicked mirror button.
 */

class MirrorClickListener implements View.OnClickListener {

	final EffectsActivity activity;

	MirrorClickListener(EffectsActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		// mirror button ids start at 2000
		int icon = EffectsConstants.MIRROR_ICONS[v.getId() - 2000];
		// The shared static source is set to the activity's original bitmap before any FlipTask is
		// created, and it is set even when the default branch only shows a toast.
		FlipBitmapHolder.sourceBitmap = activity.originalBitmap;
		switch (icon) {
		case R.drawable.ic_rightmirror:
			new FlipTask(activity.effectsView, activity, FlipDirection.RIGHT)
					.execute();
			break;
		case R.drawable.ic_leftmirror:
			new FlipTask(activity.effectsView, activity, FlipDirection.LEFT)
					.execute();
			break;
		case R.drawable.ic_topmirror:
			new FlipTask(activity.effectsView, activity, FlipDirection.TOP)
					.execute();
			break;
		case R.drawable.ic_bottommirror:
			new FlipTask(activity.effectsView, activity, FlipDirection.BOTTOM)
					.execute();
			break;
		default:
			Toast.makeText(activity.getBaseContext(), "Effect not Available!",
					Toast.LENGTH_SHORT).show();
			break;
		}

	}
}
