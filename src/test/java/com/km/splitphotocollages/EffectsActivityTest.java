/*
 * Robolectric tests for the photo effects screen: filters, mirrors, flips, saving on Done and
 * cancelling on bad input. Each test writes a 40 by 30 PNG of four solid quadrants: grey top-left,
 * red top-right, green bottom-left and blue bottom-right. It starts the screen with inputpath
 * pointing at that PNG and savepath in the effects work folder. clickAndWait presses a button and
 * polls until the effects view holds a new bitmap, which the tests then check pixel by pixel.
 */
package com.km.splitphotocollages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.km.splitphotocollages.Objects.EffectsView;
import com.km.splitphotocollages.common.EffectsConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EffectsActivityTest {

    /**
     * Both sides are even, so each quadrant is exactly 20 by 15 pixels and the halves split
     * cleanly for the mirror checks.
     */
    private static final int W = 40, H = 30;
    private static final int GREY = Color.rgb(128, 128, 128), RED = Color.rgb(200, 30, 30),
            GREEN = Color.rgb(30, 200, 30), BLUE = Color.rgb(30, 30, 200);

    private File input;
    private String savePath;

    /** Each filter button recolours the shown picture as its name says. */
    @Test
    public void filtersRecolourThePicture() throws Exception {
        EffectsActivity activity = start();
        // Filter buttons have ids 1000 to 1004, matching PHOTO_FILTER_NAMES in order.
        for (int i = 0; i < 5; i++) {
            Bitmap shown = clickAndWait(activity, activity.findViewById(1000 + i));
            // g samples the grey quadrant and r the red one, each 5 pixels in from the edges.
            int g = shown.getPixel(5, 5), r = shown.getPixel(W - 5, 5);
            int gr = Color.red(g), gg = Color.green(g), gb = Color.blue(g);
            String name = EffectsConstants.PHOTO_FILTER_NAMES[i];
            switch (name) {
                case "Retro":
                    // Retro must warm the grey, with red above green above blue by more than 10;
                    // Grayscale must keep each sample's channels within 2 of each other; each
                    // colour filter must make its own channel lead the other two by more than 30.
                    assertTrue(name, gr > gg + 10 && gg > gb + 10);
                    break;
                case "Grayscale":
                    assertTrue(name, Math.abs(gr - gg) <= 2 && Math.abs(gg - gb) <= 2);
                    assertTrue(name, Math.abs(Color.red(r) - Color.green(r)) <= 2
                            && Math.abs(Color.green(r) - Color.blue(r)) <= 2);
                    break;
                case "Blue":
                    assertTrue(name, gb > gr + 30 && gb > gg + 30);
                    break;
                case "Green":
                    assertTrue(name, gg > gr + 30 && gg > gb + 30);
                    break;
                default:
                    // Any name not matched above must be Red, so a renamed or added filter fails
                    // here.
                    assertEquals("Red", name);
                    assertTrue(name, gr > gg + 30 && gr > gb + 30);
            }
        }
    }

    /** Each mirror button keeps its named half and mirrors it onto the other half. */
    @Test
    public void mirrorsMakeThePictureSymmetric() throws Exception {
        EffectsActivity activity = start();
        // Opens the mirror panel, whose buttons have ids 2000 to 2003 in MIRROR_NAMES order.
        activity.findViewById(R.id.imageViewMirrorEffect).performClick();
        // Expected top-left pixel per mirror: index 0 keeps the right half (red), 1 the left half
        // (grey), 2 the top half (grey) and 3 the bottom half (green).
        int[] corner = {RED, GREY, GREY, GREEN};
        for (int i = 0; i < 4; i++) {
            Bitmap shown = clickAndWait(activity, activity.findViewById(2000 + i));
            String name = EffectsConstants.MIRROR_NAMES[i];
            assertEquals(name, corner[i], shown.getPixel(0, 0));
            for (int y = 0; y < H; y++) {
                for (int x = 0; x < W; x++) {
                    // The first two must be symmetric about the vertical centre line and the last
                    // two about the horizontal one; for x 0 the partner column is 39.
                    int other = i < 2 ? shown.getPixel(W - 1 - x, y) : shown.getPixel(x, H - 1 - y);
                    assertEquals(name + " " + x + "," + y, shown.getPixel(x, y), other);
                }
            }
        }
    }

    /** The flip buttons turn the picture over side to side and upside down. */
    @Test
    public void flipsTurnThePictureOver() throws Exception {
        EffectsActivity activity = start();
        // Both checks compare with the untouched input, so the vertical flip is expected on the
        // original picture, not on the sideways result.
        Bitmap original = BitmapFactory.decodeFile(input.getPath());
        activity.findViewById(R.id.imageViewFlip).performClick();
        Bitmap sideways = clickAndWait(activity, activity.findViewById(R.id.flipHorizontal));
        Bitmap upsideDown = clickAndWait(activity, activity.findViewById(R.id.flipVertical));
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                assertEquals(original.getPixel(W - 1 - x, y), sideways.getPixel(x, y));
                assertEquals(original.getPixel(x, H - 1 - y), upsideDown.getPixel(x, y));
            }
        }
    }

    /** Done writes the shown picture to savepath and the input beside it, and returns RESULT_OK. */
    @Test
    public void doneSavesBothPicturesAndReturnsOk() throws Exception {
        EffectsActivity activity = start();
        // Removes earlier output and the image_original.png beside it, so the polling below sees
        // only files written by this Done.
        new File(savePath).delete();
        new File(new File(savePath).getParent(), "image_original.png").delete();
        activity.findViewById(R.id.imageViewFlip).performClick();
        Bitmap shown = clickAndWait(activity, activity.findViewById(R.id.flipHorizontal));
        activity.findViewById(R.id.imageButtonActivityEffectsDone).performClick();
        Bitmap saved = null, original = null;
        // Waits up to 20 seconds until both files decode and the screen is finishing.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && (saved == null || original == null || !activity.isFinishing()); Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            saved = decodeIfWritten(savePath);
            original = decodeIfWritten(new File(savePath).getParent() + "/image_original.png");
        }
        assertNotNull(saved);
        assertNotNull(original);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The saved file must match the shown picture, red top-left after the horizontal flip,
        // while the copied input keeps grey top-left and blue bottom-right.
        assertEquals(shown.getPixel(0, 0), saved.getPixel(0, 0));
        assertEquals(RED, saved.getPixel(0, 0));
        assertEquals(GREY, original.getPixel(0, 0));
        assertEquals(BLUE, original.getPixel(W - 1, H - 1));
    }

    /** Done with a savepath whose folder can't be made writes nothing and returns RESULT_CANCELED. */
    @Test
    public void unwritableSavePathCancels() throws Exception {
        // start records this path in savePath, which the existence check below reads.
        EffectsActivity activity = start(EffectsConstants.WORK_DIRECTORY + "/missing/folder/photo.png");
        activity.findViewById(R.id.imageButtonActivityEffectsDone).performClick();
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && !activity.isFinishing(); Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertFalse(new File(savePath).exists());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /** An intent with extras but no inputpath cancels the screen. */
    @Test
    public void missingInputPathCancels() {
        // Only savepath is given, and the screen must finish during setup with RESULT_CANCELED.
        Intent intent = new Intent().putExtra("savepath", EffectsConstants.WORK_DIRECTORY + "/photo.png");
        EffectsActivity activity = Robolectric.buildActivity(EffectsActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    private EffectsActivity start() throws Exception {
        return start(EffectsConstants.WORK_DIRECTORY + File.separator + "photo.png");
    }

    /**
     * Builds the quadrant picture split at W/2 and H/2, writes it to photo.png at the external
     * storage root, and keeps both paths in fields for later checks.
     */
    private EffectsActivity start(String savePath) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                bitmap.setPixel(x, y, y < H / 2 ? (x < W / 2 ? GREY : RED) : (x < W / 2 ? GREEN : BLUE));
            }
        }
        input = new File(Environment.getExternalStorageDirectory(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(input)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        this.savePath = savePath;
        Intent intent = new Intent().putExtra("inputpath", input.getPath()).putExtra("savepath", savePath);
        return Robolectric.buildActivity(EffectsActivity.class, intent).setup().get();
    }

    /** Decoding a missing file here would leave an empty one behind, which the app takes for a saved original. */
    private static Bitmap decodeIfWritten(String path) {
        // An absent or empty file yields null, so the polling loops keep waiting instead of
        // decoding it.
        return new File(path).length() > 0 ? BitmapFactory.decodeFile(path) : null;
    }

    /**
     * Completion is detected by the view's bitmap reference changing, so an effect must install a
     * new bitmap object; polls every 10 ms for up to 5 seconds, idling the main looper, then
     * fails.
     */
    private static Bitmap clickAndWait(EffectsActivity activity, android.view.View button) throws Exception {
        EffectsView view = activity.findViewById(R.id.sticker);
        Bitmap before = view.getBitmap();
        button.performClick();
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (view.getBitmap() != before) {
                return view.getBitmap();
            }
        }
        throw new AssertionError("picture not changed");
    }
}
