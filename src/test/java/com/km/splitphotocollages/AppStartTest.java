/*
 * Robolectric test that starts the main screen, checks the app-wide setup it relies on, then
 * presses the button labelled Create and checks which screen would open next. The helper finds
 * buttons by their visible text rather than by view id.
 */
package com.km.splitphotocollages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** MainActivity comes up through ApplicationController with ImageLoader ready; Create opens the style chooser. */
    @Test
    public void startsThroughApplicationAndCreateOpensStyleChooser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getApplication() instanceof ApplicationController);
        assertTrue(ImageLoader.getInstance().isInited());

        // The click only records the started intent on the shadow, and no second activity is
        // built, so getNextStartedActivity reads the component that would have opened.
        button(main, "Create").performClick();
        assertEquals(StyleChooserActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Searches the whole decor view for views with matching text, where a label and a button may
     * both match; the first one with a click listener wins, and with none the test fails naming
     * the text.
     */
    static View button(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.hasOnClickListeners()) {
                return view;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
