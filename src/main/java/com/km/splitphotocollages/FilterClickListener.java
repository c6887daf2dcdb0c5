package com.km.splitphotocollages;

import android.view.View;
import android.widget.Toast;

import com.km.splitphotocollages.common.EffectsConstants;

/**
 * Starts the color filter matching the clicked filter button.
 */

class FilterClickListener implements View.OnClickListener {

	final EffectsActivity activity;

	FilterClickListener(EffectsActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		// filter button ids start at 1000
		switch (EffectsConstants.PHOTO_FILTER_ICONS[v.getId() - 1000]) {
		// The number given to FilterTask selects the filter. For example, id 1002 reads
		// PHOTO_FILTER_ICONS[2]. An icon with no case here only shows a toast.
		case R.drawable.filter_retro:
			activity.new FilterTask().execute(1);
			break;
		case R.drawable.filter_grayscale:
			activity.new FilterTask().execute(2);
			break;
		case R.drawable.filter_blue:
			activity.new FilterTask().execute(3);
			break;
		case R.drawable.filter_green:
			activity.new FilterTask().execute(4);
			break;
		case R.drawable.filter_red:
			activity.new FilterTask().execute(5);
			break;
		default:
			Toast.makeText(activity.getBaseContext(), "Effect not Available!",
					Toast.LENGTH_SHORT).show();
			break;
		}

	}
}
