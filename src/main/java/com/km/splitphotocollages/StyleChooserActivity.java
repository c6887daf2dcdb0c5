/*
 * Shows a grid of frame thumbnails for a chosen photo count and opens StickerActivity1 with the
 * matching frame. Each count button swaps the four button images, sets one of the four flags and
 * replaces the grid adapter with that count's thumbnails. A grid click then reads whichever flag
 * is set and takes the frame at the same position from the matching frames array, passing it as
 * the "frame" extra. An ad is shown on creation and on back when the ad client reports one is
 * available.
 */
package com.km.splitphotocollages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.dexati.adclient.AdManager;
import com.km.splitphotocollages.adapter.FrameAdapter;
import com.km.splitphotocollages.common.EffectsConstants;

/**
 * Lets the user pick a collage frame for three, four, five or six photos.
 */
public class StyleChooserActivity extends Activity implements AdapterView.OnItemClickListener {
	private GridView frameGrid;
	private FrameAdapter adapter;
	private ImageView threePhotoButton, fourPhotoButton, fivePhotoButton, sixPhotoButton;
	/**
	 * Exactly one of these four flags is true: the three-photo flag starts true to match the
	 * default adapter, and each count handler sets its own flag and clears the other three.
	 */
	private boolean threePhotoSelected = true;
	private boolean fourPhotoSelected =false;
	private boolean fivePhotoSelected;
	private boolean sixPhotoSelected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.typeselector1);
		frameGrid = (GridView) findViewById(R.id.gridView_frames);
		threePhotoButton = (ImageView) findViewById(R.id.image3Photo);
		fourPhotoButton = (ImageView) findViewById(R.id.image4Photo);
		fivePhotoButton = (ImageView) findViewById(R.id.image5Photo);
		sixPhotoButton = (ImageView) findViewById(R.id.image6Photo);

		// Starting with the three-photo thumbnails keeps the grid in step with threePhotoSelected
		// before any count button is pressed.
		adapter = new FrameAdapter(this, EffectsConstants.THREE_PHOTO_THUMBS); //Default Is 3 Photo
		frameGrid.setAdapter(adapter);
		frameGrid.setOnItemClickListener(this);
		if (AdManager.isAdAvailable(getApplication())) {
			AdManager.showAd();
		}
	}

	public void onClickThreePhoto(View v) {
		threePhotoButton.setImageResource(R.drawable.btn_3photo_selected);
		fourPhotoButton.setImageResource(R.drawable.btn_4photo_normal);
		fivePhotoButton.setImageResource(R.drawable.btn_5photo_normal);
		sixPhotoButton.setImageResource(R.drawable.btn_6photo_normal);
		threePhotoSelected = true;
		fourPhotoSelected = false;
		fivePhotoSelected = false;
		sixPhotoSelected = false;

		// A new adapter is set rather than updating the old one, so the grid is rebuilt from the
		// new thumbnail array.
		adapter = new FrameAdapter(this, EffectsConstants.THREE_PHOTO_THUMBS);
		frameGrid.setAdapter(adapter);
	}
	@Override
	public void onBackPressed() {
		if (AdManager.isAdAvailable(getApplication())) {
			AdManager.showAd();
		}
		// The ad check runs before super.onBackPressed finishes the screen.
		super.onBackPressed();
	}
	public void onClickFourPhoto(View v) {
		threePhotoButton.setImageResource(R.drawable.btn_3photo_normal);
		fourPhotoButton.setImageResource(R.drawable.btn_4photo_selected);
		fivePhotoButton.setImageResource(R.drawable.btn_5photo_normal);
		sixPhotoButton.setImageResource(R.drawable.btn_6photo_normal);
		threePhotoSelected = false;
		fourPhotoSelected = true;
		fivePhotoSelected = false;
		sixPhotoSelected = false;

		adapter = new FrameAdapter(this, EffectsConstants.FOUR_PHOTO_THUMBS);
		frameGrid.setAdapter(adapter);
	}

	public void onClickFivePhoto(View v) {
		threePhotoButton.setImageResource(R.drawable.btn_3photo_normal);
		fourPhotoButton.setImageResource(R.drawable.btn_4photo_normal);
		fivePhotoButton.setImageResource(R.drawable.btn_5photo_selected);
		sixPhotoButton.setImageResource(R.drawable.btn_6photo_normal);
		threePhotoSelected = false;
		fourPhotoSelected = false;
		fivePhotoSelected = true;
		sixPhotoSelected = false;

		adapter = new FrameAdapter(this, EffectsConstants.FIVE_PHOTO_THUMBS);
		frameGrid.setAdapter(adapter);
	}

	public void onClickSixPhoto(View v) {
		threePhotoButton.setImageResource(R.drawable.btn_3photo_normal);
		fourPhotoButton.setImageResource(R.drawable.btn_4photo_normal);
		fivePhotoButton.setImageResource(R.drawable.btn_5photo_normal);
		sixPhotoButton.setImageResource(R.drawable.btn_6photo_selected);
		threePhotoSelected = false;
		fourPhotoSelected = false;
		fivePhotoSelected = false;
		sixPhotoSelected = true;
		adapter = new FrameAdapter(this, EffectsConstants.SIX_PHOTO_THUMBS);
		frameGrid.setAdapter(adapter);
	}

	// opens the sticker editor with the frame chosen for the selected photo count
	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		Intent i = new Intent();
		// The grid position indexes the frames array for the active count; for example, four
		// photos and position 2 give FOUR_PHOTO_FRAMES[2], so each THUMBS array must line up with
		// its FRAMES array.
		if (threePhotoSelected){
			i.putExtra("frame", EffectsConstants.THREE_PHOTO_FRAMES[position]);
			i.setClass(this, StickerActivity1.class);
		}else if (fourPhotoSelected){
			i.putExtra("frame", EffectsConstants.FOUR_PHOTO_FRAMES[position]);
			i.setClass(this, StickerActivity1.class);
		}else if(fivePhotoSelected){
			i.putExtra("frame", EffectsConstants.FIVE_PHOTO_FRAMES[position]);
			i.setClass(this, StickerActivity1.class);
		}else if (sixPhotoSelected){
			i.putExtra("frame", EffectsConstants.SIX_PHOTO_FRAMES[position]);
			i.setClass(this, StickerActivity1.class);
		}
		// Because one flag is always set, the intent always targets StickerActivity1 by this
		// point.
		startActivity(i);
	}


}
