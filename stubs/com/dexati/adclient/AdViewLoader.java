/*
 * Stand-in for the ad client library's AdViewLoader: loads no ad, so the container stays empty.
 */
package com.dexati.adclient;

import android.app.Application;
import android.widget.LinearLayout;

/**
 * Fills a container with a banner ad. Here nothing is added.
 */
public class AdViewLoader {

    public static void loadAd(Application application, LinearLayout container, String placement,
            int width, int height, int count) {
    }
}
