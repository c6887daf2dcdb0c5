/*
 * Lists saved collages in a grid. Each onResume rescans the collage folder on external storage and
 * keeps the files PngFileFilter accepts, sorted with FileNameComparator. It decodes each file at
 * reduced size, labels it with a date taken from its file name, and binds the results to
 * ImageItemAdapter. When nothing could be decoded it shows the warning text instead of the grid.
 * On create and on back, AdManager.showAd runs whenever AdManager.shouldShowAd returns true.
 */
package com.km.splitphotocollages;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dexati.adclient.AdManager;
import com.km.splitphotocollages.Objects.ImageItem;
import com.km.splitphotocollages.adapter.ImageItemAdapter;

import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class CreatedImageListActivity extends Activity {

	ArrayList<ImageItem> collages = new ArrayList<ImageItem>();
	private ImageItemAdapter adapter;
	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.layoutgrid);
		if (AdManager.shouldShowAd(getApplication())) {
			AdManager.showAd();
		}

	}
	
	@Override
	public void onBackPressed() 
	{
		if (AdManager.shouldShowAd(getApplication())) {
			AdManager.showAd();
		}
		
		super.onBackPressed();
	}

	private void loadCollages() {

		// A new list is made each time, so coming back to this screen doesn't add the same
		// collages twice.
		collages = new ArrayList<ImageItem>();
		String albumPath = getString(R.string.image_path);
		String folderPath = Environment.getExternalStorageDirectory()
				.toString() + albumPath;

		// Drops the last six characters of the combined path, the same trim
		// MainActivity.onViewCreations uses, so both screens look at the same folder.
		folderPath = folderPath.substring(0, folderPath.length() - 6);

		File outputDir = new File(folderPath);
		if (outputDir.exists()) {

			File[] files = outputDir.listFiles(new PngFileFilter(this));
			// listFiles returns null when the folder can't be read; the list then stays empty and
			// onResume shows the warning.
			if (files == null)
				return;
			Arrays.sort(files, new FileNameComparator(this));

			for (int i = 0; i < files.length; i++) {
				Bitmap bitmap = null;

				BitmapFactory.Options bitmapOption = new BitmapFactory.Options();

				// Decodes at half width and half height, a quarter of the pixels, so a 1200x900
				// file becomes 600x450.
				bitmapOption.inSampleSize = 2;

				// Any failure to open or decode leaves bitmap null, and that file is skipped.
				try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(files[i]))) {
					bitmap = BitmapFactory.decodeStream(in, null, bitmapOption);
				} catch (Exception e) {
				}

				if (bitmap != null) {

					SimpleDateFormat format = new SimpleDateFormat(
							"MMM dd hh:mm aaa");
					SimpleDateFormat parseFormat = new SimpleDateFormat(
							"yyyyMMddHHmmss");
					// The characters from index 6 up to the last dot are parsed as yyyyMMddHHmmss;
					// if parsing fails, the raw substring stays as the label.
					String date = files[i].getName().substring(6,
							files[i].getName().lastIndexOf("."));
					try {
						date = format.format(parseFormat.parse(date));
					} catch (ParseException e) {

					}

					collages.add(new ImageItem(bitmap, date,
							files[i].getAbsolutePath()));
				}

			}

		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// Rescans before binding, so files written while another screen was open appear on return.
		loadCollages();

		gridView = (GridView) findViewById(R.id.gridView);

		TextView textWarn = (TextView) findViewById(R.id.textWarn);

		if (collages.size() > 0) {
			textWarn.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			adapter = new ImageItemAdapter(this, R.layout.row_grid, collages);
			gridView.setAdapter(adapter);
			

             gridView.setOnItemClickListener(new CreatedImageClickListener(this));
		} else {
			gridView.setVisibility(View.GONE);
			textWarn.setVisibility(View.VISIBLE);
		}

	}

}
