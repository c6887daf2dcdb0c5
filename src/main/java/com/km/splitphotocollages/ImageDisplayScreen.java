package com.km.splitphotocollages;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows one saved collage, named by the "imgPath" extra, and offers to delete it.
 */
public class ImageDisplayScreen extends Activity {

	String imagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_display);
		imagePath = getIntent().getStringExtra("imgPath");
		((ImageView) findViewById(R.id.imageViewDisplay))
				.setImageBitmap(BitmapFactory.decodeFile(imagePath));
	}

	/**
	 * Asks before deleting; DeleteConfirmListener removes the file and closes the screen.
	 */
	public void onClickDelete(View view) {
		new AlertDialog.Builder(this).setMessage("Delete this collage?")
				.setPositiveButton(android.R.string.ok, new DeleteConfirmListener(this))
				.setNegativeButton(android.R.string.cancel, null).show();
	}
}
