/*
 * Text watcher that rebuilds the activity's text preview on every change through onTextChanged;
 * the before and after callbacks are left empty.
 */
package com.km.splitphotocollages;

import android.text.Editable;
import android.text.TextWatcher;

class TextRedrawWatcher implements TextWatcher {
	
	final StickerActivity1 activity;
	
	TextRedrawWatcher(StickerActivity1 activity) {
		this.activity = activity;

	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.applyTextPreview();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
