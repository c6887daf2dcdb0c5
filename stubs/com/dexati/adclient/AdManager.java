/*
 * Stand-in for the ad client library's AdManager: no ad service is reached, no ad is ever due,
 * and the show calls do nothing.
 */
package com.dexati.adclient;

import android.app.Activity;
import android.app.Application;

/**
 * Decides when ads are shown. Every check answers false, so the callers take their no-ad path.
 */
public class AdManager {

    public static void init(Application application) {
    }

    public static boolean shouldShowAd(Application application) {
        return false;
    }

    public static boolean isAdAvailable(Application application) {
        return false;
    }

    public static boolean shouldShowExitAd(Application application) {
        return false;
    }

    public static void showAd() {
    }

    public static void showExitAd(Activity activity) {
    }
}
