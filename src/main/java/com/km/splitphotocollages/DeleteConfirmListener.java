/*
 * Dialog confirm handler that removes the file at the screen's imagePath.
 */
package com.km.splitphotocollages;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

/**
 * Deletes the displayed creation once the user confirms, then closes the screen.
 */

class DeleteConfirmListener implements DialogInterface.OnClickListener{

	final ImageDisplayScreen screen;
	
	DeleteConfirmListener(ImageDisplayScreen screen) {

		this.screen = screen;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		File file = new File(screen.imagePath);
		boolean deleted = file.delete();
		if (deleted) {
			Toast.makeText(screen, "Creation deleted.", Toast.LENGTH_SHORT).show();

		}
		// The screen closes whether or not delete succeeded, and the toast appears only when the
		// file was actually removed.
		screen.finish();
	}
}
