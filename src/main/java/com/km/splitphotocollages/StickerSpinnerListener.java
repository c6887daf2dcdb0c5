/*
 * Spinner callback that rebuilds the activity's text preview whenever a new entry is selected;
 * clearing the selection leaves the preview as it is.
 */
package com.km.splitphotocollages;

import android.view.View;
import android.widget.AdapterView;

class StickerSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final StickerActivity1 activity;

	StickerSpinnerListener(StickerActivity1 activity){
		this.activity = activity;
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.applyTextPreview();

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
