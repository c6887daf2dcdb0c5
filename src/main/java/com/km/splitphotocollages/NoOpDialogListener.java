/*
 * Dialog click handler with an empty onClick, for a button that needs no action of its own.
 */
package com.km.splitphotocollages;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	
	final StickerActivity1 activity;

	NoOpDialogListener(StickerActivity1 activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {} // No-op
}
