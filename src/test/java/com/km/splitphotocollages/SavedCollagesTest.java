/*
 * Robolectric tests that drive the app from MainActivity's start screen to the saved collage list,
 * the collage viewer and the help screen, checking outcomes through the files on external storage.
 * startApp sets the main and folder fields that every other helper reads, so it must run first;
 * writeCollages then fills that folder, and openList runs both before following the My Collages
 * intent into CreatedImageListActivity.
 */
package com.km.splitphotocollages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;

/**
 * Each test starts its own activities, so folder contents only come from that test's own writes.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedCollagesTest {

    /**
     * Two names carry a 14-digit yyyyMMddHHmmss stamp and one does not, covering both title paths;
     * sorted by name the stamped ones come first, since digits sort before letters.
     */
    private static final String[] NAMES = {"image_holiday.png", "image_20240102030405.png", "image_20231231235959.png"};

    private MainActivity main;
    private File folder;

    private void startApp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String path = main.getString(R.string.image_path);
        // The folder is the external storage root plus image_path with its last six characters
        // dropped.
        folder = new File(Environment.getExternalStorageDirectory() + path.substring(0, path.length() - 6));
    }

    private void writeCollages() throws Exception {
        folder.mkdirs();
        // A single 40 by 30 bitmap is compressed into every name, so all three files are valid
        // PNGs.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (String name : NAMES) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private CreatedImageListActivity openList() throws Exception {
        startApp();
        writeCollages();
        AppStartTest.button(main, "My Collages").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CreatedImageListActivity.class.getName(), intent.getComponent().getClassName());
        CreatedImageListActivity list = Robolectric.buildActivity(CreatedImageListActivity.class, intent).setup().get();
        // Runs the work the list posts to the main looper, so the grid is filled before the tests
        // read it.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Turns a stamp into the expected title, e.g. 20231231235959 gives "Dec 31 11:59 PM" in an
     * English locale.
     */
    private static String title(String stamp) throws Exception {
        return new SimpleDateFormat("MMM dd hh:mm aaa").format(new SimpleDateFormat("yyyyMMddHHmmss").parse(stamp));
    }

    /** My Collages with no saved collage, in a missing or an empty folder, shows the toast and opens nothing. */
    @Test
    public void myCollagesWithoutCollagesShowsToast() {
        startApp();
        // The first pass runs with no folder; mkdirs at the end makes the second pass run with an
        // empty one.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            AppStartTest.button(main, "My Collages").performClick();
            assertEquals("You have not created any Collages yet. Create new Collages using options above.",
                    ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
            folder.mkdirs();
        }
    }

    /** The grid shows one row per PNG in name order, titled by the date in its name (raw text if none), a third of the width high. */
    @Test
    public void gridListsSavedCollagesByName() throws Exception {
        GridView grid = (GridView) openList().findViewById(R.id.gridView);
        // Expected in name order; the undated file keeps just the text between the prefix and the
        // extension.
        String[] titles = {title("20231231235959"), title("20240102030405"), "holiday"};
        assertEquals(titles.length, grid.getChildCount());
        // Integer division, so rows are a third of the width rounded down; the next check keeps a
        // zero width from passing trivially.
        int height = main.getResources().getDisplayMetrics().widthPixels / 3;
        assertTrue(height > 0);
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) grid.getChildAt(i).findViewById(R.id.text)).getText().toString());
            assertEquals(height, grid.getChildAt(i).getLayoutParams().height);
        }
    }

    /** A folder that can't be listed shows the warning; collages saved while away show the grid on return. */
    @Test
    public void emptyListShowsWarningThenGridOnReturn() throws Exception {
        startApp();
        folder.getParentFile().mkdirs();
        // A plain file at the folder's path makes the listing fail, which should show the warning,
        // not the grid.
        assertTrue(folder.createNewFile());
        ActivityController<CreatedImageListActivity> list = Robolectric.buildActivity(CreatedImageListActivity.class).setup();
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.textWarn).getVisibility());
        assertEquals(View.GONE, list.get().findViewById(R.id.gridView).getVisibility());

        folder.delete();
        writeCollages();
        // Pausing and resuming makes the list read the folder again, now that it holds the three
        // collages.
        list.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.get().findViewById(R.id.textWarn).getVisibility());
        GridView grid = (GridView) list.get().findViewById(R.id.gridView);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(NAMES.length, grid.getAdapter().getCount());
    }

    /** A tap opens that collage in ImageDisplayScreen; Delete, confirmed, removes the file and closes the screen. */
    @Test
    public void tapOpensViewerAndConfirmedDeleteRemovesFile() throws Exception {
        CreatedImageListActivity list = openList();
        GridView grid = (GridView) list.findViewById(R.id.gridView);
        // Position 1 in name order is image_20240102030405.png, which the imgPath extra must name.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ImageDisplayScreen.class.getName(), intent.getComponent().getClassName());
        File file = new File(folder, "image_20240102030405.png");
        assertEquals(file.getAbsolutePath(), intent.getStringExtra("imgPath"));

        ImageDisplayScreen screen = Robolectric.buildActivity(ImageDisplayScreen.class, intent).setup().get();
        assertNotNull(((ImageView) screen.findViewById(R.id.imageViewDisplay)).getDrawable());
        screen.findViewById(R.id.buttonDelete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Only the confirm dialog has opened so far, so the file must still be there.
        assertTrue(file.exists());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirm button before the file and the finishing state are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertTrue(screen.isFinishing());
    }

    /** Help on the start screen opens HelpActivity. */
    @Test
    public void helpOpensHelpScreen() {
        startApp();
        AppStartTest.button(main, "Help").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        // Passing means HelpActivity starts from that intent without throwing.
        Robolectric.buildActivity(HelpActivity.class, intent).setup();
    }
}
