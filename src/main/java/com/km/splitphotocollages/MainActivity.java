/*
 * Start screen of the app. It initialises AdManager, loads an ad sized from the screen in dp into
 * the bottom container, and sends its buttons to the style chooser, the help screen or the
 * saved-collage list. Back shows an exit ad instead of leaving whenever AdManager allows it. A
 * successful result with request code 0 is forwarded, extras included, to StickerActivity1.
 */
package com.km.splitphotocollages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dexati.adclient.AdManager;
import com.dexati.adclient.AdViewLoader;

import java.io.File;

public class MainActivity extends Activity {

	public static int styleIndex = 0;
	public static int screenWidthPixels = 0;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        setContentView(R.layout.starter);
        // Initialised before loadAd and before any shouldShow check made by this activity.
        AdManager.init(getApplication());
        
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        // ImageItemAdapter makes each saved-collage row a third of this high.
        screenWidthPixels = metrics.widthPixels;

        // Pixels divided by density give dp. At 1920 px and density 3.0 this is 640 dp, and half
        // of it, 320, is over 250, so the large slot loads. At 800 px and density 2.0 it is 400
        // dp, half 200, so the medium slot loads. When half is 132 or less, no ad is loaded.
        int screenHeight = (int) (metrics.heightPixels / metrics.density);
        
        int screenWidth = (int) (metrics.widthPixels / metrics.density);
        
        LinearLayout adContainer = (LinearLayout) this.findViewById(R.id.adViewBottom);
		
        if (screenHeight/2 > 250) {
        	
        	AdViewLoader.loadAd(getApplication(), adContainer, "startpage_largead", screenWidth, screenHeight/2, 6);
			
		} else if (screenHeight/2 > 132) {
			
			AdViewLoader.loadAd(getApplication(), adContainer, "startpage_mediumad", screenWidth, screenHeight/2, 6);
			
		}

	}
	
	@Override
	public void onBackPressed() 
	{
		// Either the exit ad shows or the activity goes back, never both; while the exit ad is
		// shown this activity stays open.
		if(AdManager.shouldShowExitAd(getApplication())) 
		{
			AdManager.showExitAd(this);
		}
		else
		{
			super.onBackPressed();
		}
	   
	}
	
	
	public void onViewCreations(View view) {

		String albumPath = getString(R.string.image_path);
		String folderPath = Environment.getExternalStorageDirectory()
				.toString() + albumPath;

		// The same trim as CreatedImageListActivity.loadCollages, so this check looks at the
		// folder that screen lists.
		folderPath = folderPath.substring(0, folderPath.length() - 6);

		File outputDir = new File(folderPath);

		boolean projectExist = false;

		if (outputDir.exists()) {
			// Any entry counts, including non-PNG files and subfolders; a null listing is treated
			// as an empty folder.
			File[] entries = outputDir.listFiles();
			if (entries != null && entries.length > 0)
				projectExist = true;
		}

		if (projectExist) {

			Intent intent = new Intent(this, CreatedImageListActivity.class);
			startActivity(intent);
		} else {

			Toast.makeText(
					this,
					"You have not created any Collages yet. Create new Collages using options above.",
					Toast.LENGTH_LONG).show();
		}

	}

	public void onClickHelp(View view) {
		startActivity(new Intent(this, HelpActivity.class));
	}

	public void onCreateCollage(View view) {
		startActivity(new Intent().setClass(this, StyleChooserActivity.class));

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			case 0:

				// The copy keeps the action, data and extras of the returned intent; only the
				// target class changes.
				Intent intent = new Intent(data);

				intent.setClass(this, StickerActivity1.class);

				startActivity(intent);

				break;

			}
		}
	}


}
