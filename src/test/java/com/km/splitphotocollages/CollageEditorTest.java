/*
 * Robolectric tests for the main collage flow: choosing a frame, filling its cells with gallery
 * pictures, saving, editing a photo in the effects screen, refitting the frame on resize, dragging
 * a photo and leaving with back. Most tests open the editor as a user would, through the style
 * chooser and the first three-photo frame. They write small single-colour PNGs into the public
 * Pictures folder for the gallery to offer. Child results go back to the editor through its
 * shadow, and cells are located with the editor's own frame-to-view mapping. Background work is
 * awaited by polling with a timeout while idling the main looper.
 */
package com.km.splitphotocollages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;

import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;
import com.km.splitphotocollages.Objects.PhotoItem;
import com.km.splitphotocollages.Objects.StickerView;
import com.km.splitphotocollages.common.EffectsConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CollageEditorTest {

    private static final int FRAME = EffectsConstants.THREE_PHOTO_FRAMES[0];

    /** Each photo-count button shows its frames, and a tapped frame opens the editor with it. */
    @Test
    public void frameChooserOpensEditorWithTappedFrame() {
        StyleChooserActivity chooser = Robolectric.buildActivity(StyleChooserActivity.class).setup().get();
        int[] buttons = {R.id.image3Photo, R.id.image4Photo, R.id.image5Photo, R.id.image6Photo};
        int[][] frames = {EffectsConstants.THREE_PHOTO_FRAMES, EffectsConstants.FOUR_PHOTO_FRAMES,
                EffectsConstants.FIVE_PHOTO_FRAMES, EffectsConstants.SIX_PHOTO_FRAMES};
        // For each photo-count button, the grid's drawables must match that button's frame array
        // in order, and tapping the last item must start the editor with that frame id in the
        // frame extra.
        for (int b = 0; b < buttons.length; b++) {
            chooser.findViewById(buttons[b]).performClick();
            GridView grid = chooser.findViewById(R.id.gridView_frames);
            int[] shown = new int[grid.getAdapter().getCount()];
            for (int i = 0; i < shown.length; i++) {
                // Item views are built directly from the adapter with no convert view, and each
                // drawable's source resource id is read through its shadow.
                ImageView image = grid.getAdapter().getView(i, null, grid).findViewById(R.id.imageView_frame);
                shown[i] = shadowOf(image.getDrawable()).getCreatedFromResId();
            }
            assertArrayEquals(frames[b], shown);
            int last = shown.length - 1;
            // Tapping the last item rather than the first tells a grid that passes the tapped
            // frame apart from one that passes a fixed frame.
            grid.performItemClick(null, last, last);
            Intent next = shadowOf(chooser).getNextStartedActivity();
            assertEquals(StickerActivity1.class.getName(), next.getComponent().getClassName());
            assertEquals(frames[b][last], next.getIntExtra("frame", 0));
        }
    }

    /** A tapped add-photo button opens the gallery; its picture fills that cell and hides the button. */
    @Test
    public void pickedPictureFillsCellAndHidesButton() throws Exception {
        StickerActivity1 editor = openEditor();
        String picture = picture("a.png", Color.RED);
        // Cell 1 must become locked after the pick while cell 0 stays unlocked, so only the tapped
        // cell changes.
        assertFalse(editor.stickerView.isRectLocked(1));
        addPhoto(editor, 1);
        assertTrue(editor.stickerView.isRectLocked(1));
        assertFalse(editor.stickerView.isRectLocked(0));
        // A photo's label holds the path it was loaded from, which must be the picture just
        // written.
        assertEquals(picture, photoIn(editor, 1).getLabel());
    }

    /** Save refuses with a cell empty and writes a PNG in the collages folder once all are filled. */
    @Test
    public void saveNeedsEveryCellFilled() throws Exception {
        StickerActivity1 editor = openEditor();
        picture("a.png", Color.BLUE);
        String path = editor.getString(R.string.image_path);
        // The folder is the external storage root plus image_path with its last six characters
        // removed.
        File folder = new File(Environment.getExternalStorageDirectory() + path.substring(0, path.length() - 6));
        addPhoto(editor, 0);
        addPhoto(editor, 1);
        editor.findViewById(R.id.imageViewSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With cell 2 still empty, save shows toast_msg_save_clicked and writes nothing; list()
        // returns null because the folder does not exist yet.
        assertEquals(editor.getString(R.string.toast_msg_save_clicked), ShadowToast.getTextOfLatestToast());
        assertNull(folder.list());

        addPhoto(editor, 2);
        editor.findViewById(R.id.imageViewSave).performClick();
        String saved = editor.getString(R.string.saved_msg);
        // Saving finishes asynchronously, so the test polls for the saved toast, then requires
        // exactly one decodable PNG in the folder.
        await(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png"));
        assertNotNull(BitmapFactory.decodeFile(files[0].getPath()));
    }

    /** A tapped photo's first menu item edits it in EffectsActivity: back keeps the photo, Done's result replaces it. */
    @Test
    public void effectsResultReplacesTappedPhoto() throws Exception {
        StickerActivity1 editor = openEditor();
        String picture = picture("a.png", Color.GREEN);
        addPhoto(editor, 2);
        Intent toEffects = openEffects(editor, 2);
        // The effects screen is given the cell's current picture path as inputpath.
        assertEquals(picture, toEffects.getStringExtra("inputpath"));
        EffectsActivity effects = Robolectric.buildActivity(EffectsActivity.class, toEffects).setup().get();
        // Back ends the effects screen, and passing its result on must leave the cell's photo
        // unchanged.
        effects.onBackPressed();
        shadowOf(editor).receiveResult(toEffects, shadowOf(effects).getResultCode(), shadowOf(effects).getResultIntent());
        assertEquals(picture, photoIn(editor, 2).getLabel());

        toEffects = openEffects(editor, 2);
        // The second request carries a savepath; after Done the file must exist there, and once
        // the result is passed back the cell's photo carries that path as its label.
        String savePath = toEffects.getStringExtra("savepath");
        assertNotNull(savePath);
        effects = Robolectric.buildActivity(EffectsActivity.class, toEffects).setup().get();
        effects.findViewById(R.id.imageButtonActivityEffectsDone).performClick();
        // Done completes in the background, so the test waits until the screen is finishing.
        await(effects::isFinishing);
        assertTrue(new File(savePath).isFile());
        shadowOf(editor).receiveResult(toEffects, shadowOf(effects).getResultCode(), shadowOf(effects).getResultIntent());

        assertEquals(savePath, photoIn(editor, 2).getLabel());
        // No item may still carry the old path, so the photo was replaced rather than joined by
        // another; the cast expects only photos in the list.
        for (Object o : editor.stickerView.getImages())
            assertNotEquals(picture, ((PhotoItem) o).getLabel());
    }

    /** The frame is fitted again after the view changes shape: wide first, then tall. */
    @Test
    public void frameRefitsAfterResize() {
        StickerActivity1 editor = openEditor();
        StickerView view = editor.stickerView;
        int w = view.getWidth(), h = view.getHeight();
        // At half height the view is wide for the frame, so the draw refits it with side margins
        // and bounds.left turns positive.
        view.layout(0, 0, w, h / 2);
        view.draw(new Canvas(Bitmap.createBitmap(w, h / 2, Bitmap.Config.ARGB_8888)));
        assertTrue(view.bounds.left > 0);
        // Back at full size the next draw must fit the frame to the width again with no left
        // margin, so the wide fit is not kept.
        view.layout(0, 0, w, h);
        view.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
        assertEquals(0, view.bounds.left, 0);
    }

    /** A one-finger drag moves the photo by the drag and opens no menu; a drag off the screen is refused. */
    @Test
    public void dragMovesPhoto() throws Exception {
        StickerActivity1 editor = openEditor();
        picture("a.png", Color.YELLOW);
        addPhoto(editor, 1);
        PhotoItem photo = photoIn(editor, 1);
        float x = photo.getCenterX(), y = photo.getCenterY();
        // The latest dialog before the drag is remembered; it must still be the latest afterwards,
        // so the drag opened no menu.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        touch(editor.stickerView, MotionEvent.ACTION_DOWN, x, y);
        // Five moves of (6, 4) end at (+30, +20), and the photo centre must follow exactly.
        for (int i = 1; i <= 5; i++)
            touch(editor.stickerView, MotionEvent.ACTION_MOVE, x + 6 * i, y + 4 * i);
        touch(editor.stickerView, MotionEvent.ACTION_UP, x + 30, y + 20);
        assertEquals(x + 30, photo.getCenterX(), 0.01f);
        assertEquals(y + 20, photo.getCenterY(), 0.01f);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

        // A second drag 1000 pixels to the left would take the photo off the screen, and its x
        // must stay where the first drag left it.
        touch(editor.stickerView, MotionEvent.ACTION_DOWN, x + 30, y + 20);
        touch(editor.stickerView, MotionEvent.ACTION_MOVE, x + 30 - 1000, y + 20);
        touch(editor.stickerView, MotionEvent.ACTION_UP, x + 30 - 1000, y + 20);
        assertEquals(x + 30, photo.getCenterX(), 0.01f);
    }

    /** Back closes an open panel first; with none open it deletes the effects folder and closes the editor. */
    @Test
    public void backClosesPanelThenEditor() {
        StickerActivity1 editor = openEditor();
        // The effects work folder is created so the test can check that closing the editor deletes
        // it.
        File temp = new File(EffectsConstants.WORK_DIRECTORY);
        temp.mkdirs();
        // Opens the texture panel; the first back must only hide it and keep the editor running.
        editor.findViewById(R.id.imageViewTexture).performClick();
        editor.onBackPressed();
        assertFalse(editor.findViewById(R.id.teture_option).isShown());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        assertFalse(temp.exists());
    }

    /**
     * Uses the chooser's three-photo button and first frame, which is why FRAME is
     * THREE_PHOTO_FRAMES[0]. The closing draw fits the frame and sets view.bounds before any
     * coordinates are mapped.
     */
    private StickerActivity1 openEditor() {
        StyleChooserActivity chooser = Robolectric.buildActivity(StyleChooserActivity.class).setup().get();
        chooser.findViewById(R.id.image3Photo).performClick();
        ((GridView) chooser.findViewById(R.id.gridView_frames)).performItemClick(null, 0, 0);
        Intent intent = shadowOf(chooser).getNextStartedActivity();
        StickerActivity1 editor = Robolectric.buildActivity(StickerActivity1.class, intent).setup().get();
        StickerView view = editor.stickerView;
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        return editor;
    }

    /**
     * Writes a 200 by 150 PNG of one colour into the public Pictures folder, creating the folder
     * if needed, and returns its absolute path; the same name overwrites the earlier file.
     */
    private static String picture(String name, int color) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Taps the photo in cell i, picks the menu's first item and returns the EffectsActivity intent. */
    private static Intent openEffects(StickerActivity1 editor, int i) {
        // A down and an up at one point with no move count as a tap, not a drag.
        PointF c = cellCentre(editor, i);
        touch(editor.stickerView, MotionEvent.ACTION_DOWN, c.x, c.y);
        touch(editor.stickerView, MotionEvent.ACTION_UP, c.x, c.y);
        // Expects the tap to have shown a menu; a null dialog here means the tap reached no photo.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent toEffects = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(EffectsActivity.class.getName(), toEffects.getComponent().getClassName());
        return toEffects;
    }

    /** Taps cell i's add-photo button and picks the first gallery picture. */
    private static void addPhoto(StickerActivity1 editor, int i) throws Exception {
        // Add-photo buttons sit at the frame's points, not at cell centres; the point is mapped to
        // view coordinates for the current screen size.
        Point screen = screen(editor);
        float[] p = EffectsConstants.getPoints(FRAME)[i];
        PointF at = editor.stickerView.mapPoint(screen, p[0], p[1]);
        touch(editor.stickerView, MotionEvent.ACTION_DOWN, at.x, at.y);
        touch(editor.stickerView, MotionEvent.ACTION_UP, at.x, at.y);
        Intent toGallery = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(GalleryTabActivity.class.getName(), toGallery.getComponent().getClassName());
        // The gallery is built from the very intent the editor sent, so it receives the editor's
        // extras.
        GalleryTabActivity gallery = Robolectric.buildActivity(GalleryTabActivity.class, toGallery).setup().get();
        gallery.list.performItemClick(null, 0, 0);
        shadowOf(editor).receiveResult(toGallery, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // Waits until the cell is locked and the most recent dialog is no longer showing, so the
        // photo is in place before the caller looks for it.
        await(() -> editor.stickerView.isRectLocked(i) && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The default display size in pixels, which the editor's mapping methods take as the screen
     * size.
     */
    private static Point screen(Activity activity) {
        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screen);
        return screen;
    }

    /**
     * Frame rects are stored as centre x, centre y, width, height and turned into left, top,
     * right, bottom before mapping; centre (300, 200) with size 200 by 100 gives (200, 150, 400,
     * 250).
     */
    private static RectF cell(StickerActivity1 editor, int i) {
        float[] r = EffectsConstants.getFrameRects(FRAME)[i];
        RectF rect = new RectF(r[0] - r[2] / 2, r[1] - r[3] / 2, r[0] + r[2] / 2, r[1] + r[3] / 2);
        return editor.mapRectToStickerSpace(screen(editor), rect);
    }

    private static PointF cellCentre(StickerActivity1 editor, int i) {
        RectF rect = cell(editor, i);
        return new PointF(rect.centerX(), rect.centerY());
    }

    /** The one photo placed at cell i's mapped centre. */
    private static PhotoItem photoIn(StickerActivity1 editor, int i) {
        // Centres are compared exactly, so the photo must sit precisely at the mapped centre; a
        // second match fails the assertNull and none fails the final check.
        PointF c = cellCentre(editor, i);
        PhotoItem found = null;
        for (Object o : editor.stickerView.getImages()) {
            PhotoItem photo = (PhotoItem) o;
            if (photo.getCenterX() == c.x && photo.getCenterY() == c.y) {
                assertNull(found);
                found = photo;
            }
        }
        assertNotNull(found);
        return found;
    }

    /**
     * Each single-pointer event has both times set to now and is recycled once dispatched.
     */
    private static void touch(StickerView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Polls every 10 ms for up to 10 seconds, idling the main looper between checks so results
     * posted from background work are delivered; a last idle and assertion fail the test if the
     * condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
