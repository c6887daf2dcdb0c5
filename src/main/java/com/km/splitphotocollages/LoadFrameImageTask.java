/*
 * Loads an image into the collage frame: onPreExecute shows a non-cancelable progress dialog,
 * doInBackground hands the first path argument to activity.addImageSticker off the UI thread, and
 * onPostExecute dismisses the dialog and redraws the sticker view.
 */
package com.km.splitphotocollages;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Loads a picture into the collage frame in the background while showing a progress dialog.
 */

class LoadFrameImageTask extends AsyncTask {
	ProgressDialog progressDialog;
	final StickerActivity1 activity;

	LoadFrameImageTask(StickerActivity1 activity) {

		this.activity = activity;

	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadPicture((String) params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyBitmap((Bitmap) result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Loading picture in frame");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	protected Bitmap loadPicture(String... param) {
		activity.addImageSticker(param[0]);
		// The result is always null, and applyBitmap ignores its argument because it only needs to
		// know that the load has finished.
		return null;

	}

	protected void applyBitmap(Bitmap bitmap) {
		progressDialog.dismiss();
		activity.stickerView.invalidate();
	}

}
