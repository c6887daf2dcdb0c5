/*
 * Shows the help layout and calls AdManager.showAd, when AdManager.shouldShowAd allows, both on
 * opening and on back.
 */
package com.km.splitphotocollages;

import android.app.Activity;
import android.os.Bundle;

import com.dexati.adclient.AdManager;

public class HelpActivity extends Activity {
	
protected void onCreate(Bundle savedInstanceState) {
		
	super.onCreate(savedInstanceState);
		
	setContentView(R.layout.activity_help);
		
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
}
