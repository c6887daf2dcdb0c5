/*
 * Loads the input image into an EffectsView, passing half the screen width and height to
 * BitmapLoader, and offers three bottom panels: photo filters, mirror choices and flip buttons.
 * The flags photoFilterShown, mirrorShown and flipShown record the active mode. Entering a
 * different mode first resets the view to originalBitmap, so one mode's result is not carried into
 * another. FilterTask and SaveTask do their work on worker threads behind non-cancelable
 * ProgressDialogs. Saving also writes an image_original.png copy beside savePath when that folder
 * has none yet.
 */
package com.km.splitphotocollages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dexati.adclient.AdManager;
import com.km.splitphotocollages.Objects.EffectsView;
import com.km.splitphotocollages.common.EffectsConstants;
import com.km.splitphotocollages.flip.FlipBitmapHolder;
import com.km.splitphotocollages.flip.FlipDirection;
import com.km.splitphotocollages.flip.FlipTask;
import com.km.splitphotocollages.util.BitmapLoader;
import com.km.splitphotocollages.util.ImageFilters;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Edits the bitmap named by the "inputpath" extra with filter, mirror and flip panels. Done writes
 * the shown bitmap to "savepath" and returns RESULT_OK, or RESULT_CANCELED when it can't be written.
 */
public class EffectsActivity extends Activity implements View.OnClickListener {

	/**
	 * The view that shows the current result; SaveTask saves whatever its getBitmap returns.
	 */
	EffectsView effectsView;
	/**
	 * Assigned only in onCreate. Filters, flips and every mode switch start from this bitmap, not
	 * from what the view currently shows.
	 */
	Bitmap originalBitmap;

	/**
	 * Static, so it is shared by every instance of this activity; onCreate creates the folder if
	 * needed.
	 */
	private static File outputDir;
	private String inputPath;

	/**
	 * The two show methods and the two flip buttons each set one of these flags true and the
	 * others false; the panel buttons read them to decide whether to reset the view.
	 */
	private boolean photoFilterShown;
	private boolean mirrorShown;
	private boolean flipShown;

	private LinearLayout containerPhotoFilter;
	private LinearLayout containerMirror;
	private RelativeLayout categoryPhotoFilter;
	private RelativeLayout categoryMirror;
	private RelativeLayout categoryShapeCut;
	/**
	 * Created in onCreate, which must therefore run before any FilterTask starts, since
	 * onPreExecute shows it.
	 */
	private ProgressDialog filterDialog = null;
	private Point screenSize;
	private ProgressDialog saveDialog;
	/**
	 * SaveTask writes the displayed bitmap only when this is 1; it starts at 1, and every onClick
	 * branch that changes it sets 1.
	 */
	private int saveRequired = 1;
	/**
	 * Read by saveBitmap and saveOriginalIfMissing, so the "savepath" extra must be present before
	 * done is tapped.
	 */
	private String savePath;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				   WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.activity_effects);

		if (AdManager.shouldShowAd(getApplication())) {
			AdManager.showAd();
		}

		// Both directories are created with mkdirs, which makes every missing level; saveBitmap
		// creates only one level.
		outputDir = new File(EffectsConstants.OUTPUT_DIRECTORY);

		if (!outputDir.exists()) {
			outputDir.mkdirs();
		}

		File workDir = new File(EffectsConstants.WORK_DIRECTORY);

		if (!workDir.exists()) {
			workDir.mkdirs();
		}

		// getExtras returns null when the intent carries no extras; inputPath and savePath then
		// stay null.
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			inputPath = extras.getString("inputpath");
			savePath = extras.getString("savepath");

			if (inputPath == null) {
				// The result is set before finish so the caller receives RESULT_CANCELED.
				this.setResult(RESULT_CANCELED);
				finish();
			}
		}

		effectsView = (EffectsView) findViewById(R.id.sticker);

		categoryPhotoFilter = (RelativeLayout) findViewById(R.id.layoutCategoryPhotoFilter);
		categoryMirror = (RelativeLayout) findViewById(R.id.layoutCategoryMirror);
		categoryShapeCut = (RelativeLayout) findViewById(R.id.layoutCategoryShapeCut);

		containerPhotoFilter = (LinearLayout) findViewById(R.id.containerCategoryPhotoFilter);
		containerMirror = (LinearLayout) findViewById(R.id.containerCategoryMirror);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		screenSize = getScreenSize(display);

		// Half the screen in each direction: a 1080x1920 screen passes 540 and 960 as the bounds.
		originalBitmap = BitmapLoader.load(getBaseContext(),
				inputPath,
				screenSize.x / 2, screenSize.y / 2);
		effectsView.setBitmap(originalBitmap);

		effectsView.invalidate();

		// Starts in filter mode with the filter items built; the icon states set at the end of
		// onCreate match this.
		showPhotoFilterOptions();

		// Both dialogs are non-cancelable, so the user can't dismiss them while background work is
		// still running.
		filterDialog = new ProgressDialog(this);
		filterDialog.setTitle("Please Wait!");
		filterDialog.setCancelable(false);
		filterDialog.setMessage("Applying effect!");

		saveDialog = new ProgressDialog(this);
		saveDialog.setCancelable(false);
		saveDialog.setTitle("Please Wait!");
		saveDialog.setMessage(getString(R.string.label_editing_image));

		((ImageView) findViewById(R.id.imageViewPhotoFilter))
				.setImageResource(R.drawable.btn_photofilter_selected);
		((ImageView) findViewById(R.id.imageViewFlip))
				.setImageResource(R.drawable.btn_flip_normal);
		((ImageView) findViewById(R.id.imageViewMirrorEffect))
				.setImageResource(R.drawable.btn_mirror_normal);

	}

	@Override
	public void onBackPressed() 
	{
		if (AdManager.shouldShowAd(getApplication())) {
			AdManager.showAd();
		}
		
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Display.getSize only exists from API level 13; on older runtimes the call throws
	 * NoSuchMethodError, and the catch falls back to the deprecated getWidth and getHeight.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private static Point getScreenSize(Display display) {
		Point size = new Point();

		try {

			display.getSize(size);

		} catch (java.lang.NoSuchMethodError ignore) { // Older device
			size.x = display.getWidth();
			size.y = display.getHeight();
		}

		return size;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Clearing the container first keeps repeated calls from appending duplicate items. Names are
	 * read by the same index as icons, so PHOTO_FILTER_NAMES needs at least as many entries as
	 * PHOTO_FILTER_ICONS.
	 */
	private void showPhotoFilterOptions() {
		photoFilterShown = true;
		mirrorShown = false;
		flipShown = false;
		if (containerPhotoFilter != null) {
			containerPhotoFilter.removeAllViews();
		}

		categoryMirror.setVisibility(View.GONE);
		categoryPhotoFilter.setVisibility(View.VISIBLE);
		categoryShapeCut.setVisibility(View.GONE);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		for (int i = 0; i < EffectsConstants.PHOTO_FILTER_ICONS.length; i++) {
			RelativeLayout layout = (RelativeLayout) inflater.inflate(
					R.layout.layout_effect_item,
					null);

			// Encodes the item's index in its id: the fourth item gets 1003. Mirror items use 2000
			// + i, so the two ranges stay apart while there are fewer than 1000 filters.
			layout.setId(1000 + i);
			layout.setOnClickListener(new FilterClickListener(this));

			((TextView) layout.findViewById(R.id.textView_cat_name))
					.setText(EffectsConstants.PHOTO_FILTER_NAMES[i]);
			((ImageView) layout.findViewById(R.id.imageViewCategoryIcon))
					.setImageResource(EffectsConstants.PHOTO_FILTER_ICONS[i]);

			containerPhotoFilter.addView(layout);
			// The last item's divider is hidden so none trails the row.
			if (i == (EffectsConstants.PHOTO_FILTER_ICONS.length - 1)) {
				((ImageView) layout.findViewById(R.id.imageViewdevider))
						.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Follows the same pattern as showPhotoFilterOptions, and MIRROR_NAMES must likewise cover
	 * every MIRROR_ICONS index.
	 */
	private void showMirrorOptions() {
		photoFilterShown = false;
		mirrorShown = true;
		flipShown = false;
		if (containerMirror != null) {
			containerMirror.removeAllViews();
		}

		categoryMirror.setVisibility(View.VISIBLE);
		categoryPhotoFilter.setVisibility(View.GONE);
		categoryShapeCut.setVisibility(View.GONE);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		for (int i = 0; i < EffectsConstants.MIRROR_ICONS.length; i++) {
			RelativeLayout layout = (RelativeLayout) inflater.inflate(
					R.layout.layout_effect_item,
					null);

			layout.setId(2000 + i);
			layout.setOnClickListener(new MirrorClickListener(this));

			((TextView) layout.findViewById(R.id.textView_cat_name))
					.setText(EffectsConstants.MIRROR_NAMES[i]);
			((ImageView) layout.findViewById(R.id.imageViewCategoryIcon))
					.setImageResource(EffectsConstants.MIRROR_ICONS[i]);

			containerMirror.addView(layout);
			if (i == (EffectsConstants.MIRROR_ICONS.length - 1)) {
				((ImageView) layout.findViewById(R.id.imageViewdevider))
						.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Creates only the immediate parent directory (mkdir, not mkdirs). PNG is lossless, so the
	 * quality value 100 has no effect on the output. Returns whether the file was written.
	 */
	private boolean saveBitmap(Bitmap bitmap, String filePath) {

		boolean saved = false;
		File file = new File(filePath);
		File parentDir = new File(new File(filePath).getParent());

		if (!parentDir.exists())
			parentDir.mkdir();

		Uri fileUri = Uri.fromFile(file);
		if (fileUri != null) {
			OutputStream outputStream = null;
			try {
				outputStream = getContentResolver().openOutputStream(
						fileUri);
				if (outputStream != null) {
					saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100,
							outputStream);
				}
			} catch (IOException e) {
				// IOException also covers the FileNotFoundException from openOutputStream; it is
				// logged and saved stays false.
				Log.e("KM", "Cannot open file: " + fileUri, e);
			} finally {
				// outputStream is still null if opening threw; the NullPointerException from close
				// is absorbed by the empty catch.
				try {
					outputStream.close();
				} catch (Exception e) {

				}
			}
		}

		return saved;
	}

	/**
	 * Does nothing when savePath's folder is missing. Any name containing "image_original" counts
	 * as present, so "image_original_2.png" also stops a new copy.
	 */
	private void saveOriginalIfMissing() {

		if (new File(savePath).getParentFile().exists()) {
			File collageFolder = new File(savePath).getParentFile();

			boolean hasOriginal = false;

			File[] collageFiles = collageFolder.listFiles();

			for (File file : collageFiles) {

				if (file.getName().contains("image_original")) {
					hasOriginal = true;
					break;
				}
			}

			if (!hasOriginal) {

				// Loads a separate copy rather than passing originalBitmap, because SaveImageTask
				// recycles the bitmap it writes and the view may still be drawing originalBitmap.
				Bitmap bitmap = BitmapLoader.load(
						getBaseContext(),
						inputPath,
						screenSize.x / 2,
						screenSize.y / 2);

				// Written beside the collage as image_original.png on another AsyncTask, without
				// waiting for it to finish.
				new SaveImageTask(new File(savePath).getParent()
						+ File.separator + "image_original.png")
						.execute(bitmap);

			}

		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.flipHorizontal:
			saveRequired = 1;
			photoFilterShown = false;
			mirrorShown = false;
			flipShown = true;

			// Hands the flip input over through the static FlipBitmapHolder.sourceBitmap, assigned
			// immediately before each task starts.
			FlipBitmapHolder.sourceBitmap = originalBitmap;

			new FlipTask(effectsView, this, FlipDirection.LEFT_RIGHT)
					.execute(new String[0]);

			break;

		case R.id.flipVertical:

			saveRequired = 1;
			photoFilterShown = false;
			mirrorShown = false;
			flipShown = true;

			FlipBitmapHolder.sourceBitmap = originalBitmap;

			new FlipTask(effectsView, this, FlipDirection.TOP_BOTTOM)
					.execute(new String[0]);

			break;

		case R.id.imageButtonActivityEffectsDone:

			new SaveTask().execute();

			break;

		case R.id.imageViewPhotoFilter:

			// The view is reset only when entering filter mode from another mode. For example,
			// after mirror mode photoFilterShown is false, so this tap replaces the mirror result
			// with originalBitmap; a later tap in filter mode keeps the filtered image.
			if (!photoFilterShown) {
				effectsView.setBitmap(originalBitmap);
			}
			photoFilterShown = true;
			saveRequired = 1;

			effectsView.setVisibility(View.VISIBLE);
			((RelativeLayout) findViewById(R.id.layoutFlipEffect))
					.setVisibility(View.GONE);

			// isShown is true only when the panel and all its ancestors are visible. A visible
			// panel slides down and hides with every icon set to normal; otherwise the items are
			// rebuilt and the panel slides up.
			if (this.categoryPhotoFilter.isShown()) {
				this.categoryPhotoFilter.setVisibility(View.GONE);
				this.categoryPhotoFilter.startAnimation(AnimationUtils
						.loadAnimation(getApplicationContext(),
								R.anim.top_to_bottom_anim));
				((ImageView) findViewById(R.id.imageViewPhotoFilter))
						.setImageResource(R.drawable.btn_photofilter_normal);
				((ImageView) findViewById(R.id.imageViewFlip))
						.setImageResource(R.drawable.btn_flip_normal);
				((ImageView) findViewById(R.id.imageViewMirrorEffect))
						.setImageResource(R.drawable.btn_mirror_normal);
			} else {
				showPhotoFilterOptions();
				this.categoryPhotoFilter.setVisibility(View.VISIBLE);
				this.categoryPhotoFilter.startAnimation(AnimationUtils
						.loadAnimation(getApplicationContext(),
								R.anim.bottom_to_up_anim));
				((ImageView) findViewById(R.id.imageViewPhotoFilter))
						.setImageResource(R.drawable.btn_photofilter_selected);
				((ImageView) findViewById(R.id.imageViewFlip))
						.setImageResource(R.drawable.btn_flip_normal);
				((ImageView) findViewById(R.id.imageViewMirrorEffect))
						.setImageResource(R.drawable.btn_mirror_normal);
			}

			effectsView.invalidate();

			break;
		case R.id.imageViewMirrorEffect:

			saveRequired = 1;

			((RelativeLayout) findViewById(R.id.layoutFlipEffect))
					.setVisibility(View.GONE);

			// Resets the view the same way as the filter button, but only when coming from another
			// mode.
			if (!this.mirrorShown) {
				effectsView.setBitmap(originalBitmap);
			}

			this.mirrorShown = true;

			// Toggles the mirror panel just as the filter panel is toggled.
			if (this.categoryMirror.isShown()) {
				this.categoryMirror.setVisibility(View.GONE);
				this.categoryMirror.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.top_to_bottom_anim));
				((ImageView) findViewById(R.id.imageViewMirrorEffect))
						.setImageResource(R.drawable.btn_mirror_normal);
				((ImageView) findViewById(R.id.imageViewPhotoFilter))
						.setImageResource(R.drawable.btn_photofilter_normal);
				((ImageView) findViewById(R.id.imageViewFlip))
						.setImageResource(R.drawable.btn_flip_normal);
			} else {
				showMirrorOptions();
				this.categoryMirror.setVisibility(View.VISIBLE);
				this.categoryMirror.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.bottom_to_up_anim));
				((ImageView) findViewById(R.id.imageViewMirrorEffect))
						.setImageResource(R.drawable.btn_mirror_selected);
				((ImageView) findViewById(R.id.imageViewPhotoFilter))
						.setImageResource(R.drawable.btn_photofilter_normal);
				((ImageView) findViewById(R.id.imageViewFlip))
						.setImageResource(R.drawable.btn_flip_normal);
			}

			effectsView.setVisibility(View.VISIBLE);

			break;

		case R.id.imageViewFlip:

			saveRequired = 1;
			// Resets the view to originalBitmap only when coming from another mode.
			if (!this.flipShown) {
				effectsView.setBitmap(originalBitmap);
			}

			this.flipShown = true;
			// Every category panel is hidden because flip uses its own layoutFlipEffect panel,
			// toggled below.
			this.categoryMirror.setVisibility(View.GONE);
			this.categoryPhotoFilter.setVisibility(View.GONE);
			this.categoryShapeCut.setVisibility(View.GONE);

			effectsView.setVisibility(View.VISIBLE);

			if (((RelativeLayout) findViewById(R.id.layoutFlipEffect))
					.isShown()) {
				((RelativeLayout) findViewById(R.id.layoutFlipEffect))
						.setVisibility(View.GONE);
				((RelativeLayout) findViewById(R.id.layoutFlipEffect))
						.startAnimation(AnimationUtils.loadAnimation(
								getApplicationContext(),
								R.anim.top_to_bottom_anim));
				((ImageView) findViewById(R.id.imageViewFlip))
						.setImageResource(R.drawable.btn_flip_normal);
				((ImageView) findViewById(R.id.imageViewPhotoFilter))
						.setImageResource(R.drawable.btn_photofilter_normal);
				((ImageView) findViewById(R.id.imageViewMirrorEffect))
						.setImageResource(R.drawable.btn_mirror_normal);
			} else {
				((RelativeLayout) findViewById(R.id.layoutFlipEffect))
						.setVisibility(View.VISIBLE);
				((RelativeLayout) findViewById(R.id.layoutFlipEffect))
						.startAnimation(AnimationUtils.loadAnimation(
								getApplicationContext(),
								R.anim.bottom_to_up_anim));
				((ImageView) findViewById(R.id.imageViewFlip))
						.setImageResource(R.drawable.btn_flip_selected);
				((ImageView) findViewById(R.id.imageViewPhotoFilter))
						.setImageResource(R.drawable.btn_photofilter_normal);
				((ImageView) findViewById(R.id.imageViewMirrorEffect))
						.setImageResource(R.drawable.btn_mirror_normal);
			}

			break;

		}
	}

	/**
	 * Takes one Integer filter number and builds the result from originalBitmap, never from the
	 * displayed bitmap. Picking filter 2 after filter 1 therefore shows grayscale of the loaded
	 * image, not of the retro result. Filter 0 and an OutOfMemoryError both yield null, which
	 * showFilteredResult treats as keeping the current display.
	 */
	class FilterTask extends AsyncTask<Integer, Void, Bitmap> {
		protected Bitmap applyFilter(Integer... params) {

			Bitmap bitmap = null;

			int filter = params[0];

			switch (filter) {
			case 0:
				break;

			default:
				// Unknown filter numbers leave the original bitmap unchanged
				bitmap = originalBitmap;
				if (originalBitmap != null) {
					switch (filter) {
					case 1:
						try {
							bitmap = ImageFilters.applyRetroFilter(originalBitmap);
						} catch (OutOfMemoryError ex) {
							ex.printStackTrace();
							bitmap = null;
						}
						break;
					case 2:
						try {
							bitmap = ImageFilters.applyGrayscaleFilter(originalBitmap);
						} catch (OutOfMemoryError ex) {
							ex.printStackTrace();
							bitmap = null;
						}
						break;
					case 3:
						try {
							bitmap = ImageFilters.applyBlueFilter(originalBitmap);
						} catch (OutOfMemoryError ex) {
							ex.printStackTrace();
							bitmap = null;
						}
						break;
					case 4:
						try {
							bitmap = ImageFilters.applyGreenFilter(originalBitmap);
						} catch (OutOfMemoryError ex) {
							ex.printStackTrace();
							bitmap = null;
						}
						break;

					case 5:

						try {
							bitmap = ImageFilters.applyRedFilter(originalBitmap);
						} catch (OutOfMemoryError ex) {
							ex.printStackTrace();
							bitmap = null;
						}

						break;
					}
				}

				break;
			}

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			showFilteredResult(result);

		}

		@Override
		protected void onPreExecute() {

			filterDialog.show();

		}

		/**
		 * The dialog is dismissed before the result is checked, so it also closes when the result
		 * is null.
		 */
		protected void showFilteredResult(Bitmap result) {

			if (filterDialog != null)
				filterDialog.dismiss();

			if (result != null) {

				effectsView.setBitmap(result);

				effectsView.invalidate();

			}

		}

		/**
		 * Runs on a worker thread; onPreExecute and onPostExecute run on the UI thread around it.
		 */
		@Override
		protected Bitmap doInBackground(Integer... params) {

			return applyFilter(params);
		}

	}

	public void changeColor(View v) {

	}

	/**
	 * Writes one bitmap to the path given at construction on a worker thread, then recycles that
	 * bitmap on the UI thread. Whatever bitmap is passed to execute must not be drawn anywhere
	 * else afterwards.
	 */
	private class SaveImageTask extends AsyncTask<Bitmap, Void, Void> {

		String path;
		Bitmap bitmap;

		public SaveImageTask(String path) {
			this.path = path;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Void saveInBackground(Bitmap... params) {
			bitmap = params[0];

			saveBitmap(bitmap, path);

			return null;
		}

		@Override
		protected Void doInBackground(Bitmap... params) {

			return saveInBackground(params);
		}

		protected void recycleBitmap(Void result) {

			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}

			super.onPostExecute(result);
		}

		@Override
		protected void onPostExecute(Void result) {
			recycleBitmap(result);
		}

	}

	/**
	 * Saves on done. The result is set from the background work; onPostExecute dismisses the
	 * dialog and then finishes.
	 */
	private class SaveTask extends AsyncTask<Bitmap, Void, Void> {

		@Override
		protected void onPreExecute() {
			saveDialog.show();

		}

		/**
		 * Runs on the worker thread and reads the view's bitmap there.
		 */
		protected Void saveAndFinish(Bitmap... params) {

			// When nothing is marked for saving, no file is written, but RESULT_OK is still
			// returned. A file that can't be written returns RESULT_CANCELED.
			boolean saved = true;
			if (saveRequired == 1) {
				Bitmap collageBitmap = effectsView.getBitmap();

				saved = saveBitmap(collageBitmap, savePath);

				// Runs after saveBitmap, which has already made savePath's parent folder with
				// mkdir, so the folder check inside can pass on a first save.
				saveOriginalIfMissing();

			}

			// The result is set here and delivered when onPostExecute calls finish.
			setResult(saved ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
			return null;
		}

		@Override
		protected Void doInBackground(Bitmap... params) {

			return saveAndFinish(params);
		}

		/**
		 * The dialog is dismissed before finish so it isn't left showing on a finishing activity.
		 */
		protected void dismissDialog(Void result) {

			if (saveDialog != null)
				saveDialog.dismiss();
			finish();
		}

		@Override
		protected void onPostExecute(Void result) {
			dismissDialog(result);
		}

	}

}
