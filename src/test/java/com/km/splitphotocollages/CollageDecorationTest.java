/*
 * Robolectric tests for the collage editor's decoration tools: text, stickers, textures, freehand
 * drawing with undo and redo, pen size and colour, and two-finger sticker gestures. Each test
 * starts from the same editor opened on the second three-photo frame. It drives that editor
 * through clicks and synthetic touch events. It then checks the editor's StickerView, either
 * through its item list or by drawing it into a bitmap. Results from child screens are passed back
 * to the editor by hand through its shadow, and drawing positions are given in frame-bitmap pixels
 * and converted to view pixels.
 */
package com.km.splitphotocollages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.km.colorpickerview.dialog.ColorPickerDialog;
import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.splitphotocollages.Objects.StickerView;
import com.km.splitphotocollages.common.EffectsConstants;
import com.km.splitphotocollages.common.ResourceIds;
import com.km.splitphotocollages.util.DrawPreferences;
import com.km.splitphotocollages.util.OverlayItem;
import com.km.splitphotocollages.util.ShapeItem;
import com.km.textartlib.TextArtLibActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollageDecorationTest {

    /**
     * textureFillsSheetOnly reads the cell rectangles back from this same frame id.
     */
    private static final int FRAME = EffectsConstants.THREE_PHOTO_FRAMES[1];

    private StickerActivity1 activity;
    private StickerView view;

    @Before
    public void openEditor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerActivity1.class);
        intent.putExtra("frame", FRAME);
        activity = Robolectric.buildActivity(StickerActivity1.class, intent).setup().get();
        view = activity.stickerView;
        // This first draw sets view.bounds before any test converts frame coordinates through sx
        // and sy.
        render();
        ((ViewGroup) activity.findViewById(R.id.layoutbottomBar1)).getChildAt(0).performClick();
    }

    /** Text typed in the text-art screen comes back as an overlay centred on the collage. */
    @Test
    public void textFromTextArtIsAdded() {
        activity.findViewById(R.id.imageViewAddText).performClick();
        // The request intent is kept so hand can answer that exact request with the child screen's
        // result.
        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TextArtLibActivity.class.getName(), sent.getComponent().getClassName());
        TextArtLibActivity textArt = Robolectric.buildActivity(TextArtLibActivity.class, sent).setup().get();
        textArt.input.setText("Hello");
        textArt.done.performClick();
        // hand returns the result intent so the textimgurl file it names can be decoded and
        // compared with the new overlay.
        Intent data = hand(textArt, sent);

        List<OverlayItem> overlays = overlays();
        assertEquals(1, overlays.size());
        Bitmap file = BitmapFactory.decodeFile(data.getStringExtra("textimgurl"));
        assertEquals(file.getWidth(), overlays.get(0).getBitmap().getWidth());
        // Position is checked in view pixels within one pixel, which covers the integer halving of
        // an odd width or height.
        assertEquals(view.getWidth() / 2, overlays.get(0).getX(), 1f);
        assertEquals(view.getHeight() / 2, overlays.get(0).getY(), 1f);
    }

    /** Chosen stickers become overlays; the sticker menu flips one horizontally and deletes it. */
    @Test
    public void stickersAreAddedFlippedAndDeleted() {
        activity.findViewById(R.id.imageViewSticker).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        StickerCategoryActivity picker = Robolectric.buildActivity(StickerCategoryActivity.class, sent).setup().get();
        picker.list.setItemChecked(0, true);
        picker.list.setItemChecked(picker.names.indexOf("sticker_05.png"), true);
        picker.done.performClick();
        hand(picker, sent);
        assertEquals(2, overlays().size());

        // The second overlay is tapped at its centre, and the menu that opens must list exactly
        // the Options1 strings.
        OverlayItem top = overlays().get(1);
        Bitmap before = top.getBitmap();
        AlertDialog menu = tap(top.getX(), top.getY());
        assertArrayEquals(activity.getResources().getStringArray(R.array.Options1), shadowOf(menu).getItems());
        // Item 1 mirrors the sticker: the pixel at x before must equal the pixel at width-1-x
        // after, so with width 100 column 0 moves to column 99.
        shadowOf(menu).clickOnItem(1);
        // The bitmap is read again from the same item, so the flip has to show in the item's own
        // bitmap.
        Bitmap after = top.getBitmap();
        assertFalse(after.sameAs(before));
        for (int y = 0; y < before.getHeight(); y++)
            for (int x = 0; x < before.getWidth(); x++)
                assertEquals(before.getPixel(x, y), after.getPixel(before.getWidth() - 1 - x, y));

        // A fresh tap opens a new menu, and item 0 removes the sticker from the view's list,
        // leaving only the first overlay.
        shadowOf(tap(top.getX(), top.getY())).clickOnItem(0);
        assertFalse(view.getImages().contains(top));
        assertEquals(1, overlays().size());
    }

    /** A texture tap textures the frame sheet with that texture and leaves every cell clear. */
    @Test
    public void textureFillsSheetOnly() {
        // Opening the texture panel builds the texture buttons, whose ids are 1000 plus the
        // texture index.
        activity.findViewById(R.id.imageViewTexture).performClick();
        // The loop skips every texture whose top-left pixel matches the current sheet corner, so
        // the tap is sure to change the sheet; each texture is identified by its top-left pixel,
        // which treats it as one colour.
        int current = view.getTexture().getPixel(0, 0);
        int pick = 0;
        while (colour(pick) == current)
            pick++;
        activity.findViewById(R.id.containerTextures).findViewById(1000 + pick).performClick();

        Bitmap texture = view.getTexture();
        int w = texture.getWidth(), h = texture.getHeight(), sheet = colour(pick), wrong = 0;
        int[] px = new int[w * h];
        texture.getPixels(px, 0, w, 0, 0, w, h);
        // Each cell row is centre x, centre y, width, height; a pixel is inside when it lies
        // within half the size of the centre, left and top inclusive, right and bottom exclusive,
        // so a cell 100 wide centred at 50 covers columns 0 to 99.
        float[][] cells = EffectsConstants.getFrameRects(FRAME);
        for (int i = 0; i < px.length; i++) {
            int x = i % w, y = i / w;
            boolean inCell = false;
            for (float[] c : cells)
                inCell |= x >= c[0] - c[2] / 2 && x < c[0] + c[2] / 2 && y >= c[1] - c[3] / 2 && y < c[1] + c[3] / 2;
            // Cell pixels must be fully transparent and every other pixel must equal the sheet
            // colour; mismatches are counted so a failure reports how many pixels differ.
            if (px[i] != (inCell ? 0 : sheet))
                wrong++;
        }
        assertEquals(0, wrong);
    }

    /** The pen from the brush picker draws a stroke; undo takes it away and redo brings it back. */
    @Test
    public void brushStrokeUndoRedo() {
        // Enters freehand mode, opens the brush picker and picks its first style before drawing.
        activity.findViewById(R.id.imageViewDrawFreehand1).performClick();
        activity.findViewById(R.id.imageViewBrushSize).performClick();
        activity.drawHelper.styleViews.get(0).performClick();

        // One pixel at frame point (150, 30), on the stroke's path, is sampled before drawing so
        // it can be compared after the stroke, after undo and after redo.
        int blank = render().getPixel(sx(150), sy(30));
        long t = SystemClock.uptimeMillis();
        // All events share downTime t; the stroke runs along frame row 30 from x 40 to 260 in
        // steps of 20, passing over x 150.
        send(t, MotionEvent.ACTION_DOWN, 40, 30);
        for (int fx = 60; fx <= 260; fx += 20)
            send(t, MotionEvent.ACTION_MOVE, fx, 30);
        send(t, MotionEvent.ACTION_UP, 260, 30);
        int drawn = render().getPixel(sx(150), sy(30));
        assertNotEquals(blank, drawn);

        // Undo must restore exactly the pixel seen before drawing, and redo exactly the pixel seen
        // after it.
        activity.findViewById(R.id.imageViewUndoClick).performClick();
        assertEquals(blank, render().getPixel(sx(150), sy(30)));
        activity.findViewById(R.id.imageViewRedoClick).performClick();
        assertEquals(drawn, render().getPixel(sx(150), sy(30)));
    }

    /** Size and pen colour can be set before the brush panel is first opened, and the colour is kept. */
    @Test
    public void sizeAndColourBeforeBrushPanel() {
        // The seek bar and colour button are used straight after entering freehand mode, with the
        // brush size panel never opened.
        activity.findViewById(R.id.imageViewDrawFreehand1).performClick();
        ((SeekBar) activity.findViewById(R.id.seekbar_brushsize)).setProgress(20);
        activity.findViewById(R.id.imageViewColorbtn).performClick();
        ColorPickerDialog dialog = (ColorPickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Moves the dialog's red slider to 0, so the colour is chosen through the picker itself.
        dialog.picker.red.setProgress(0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets work posted by the positive button run before the stored colour is read.
        ShadowLooper.idleMainLooper();
        int colour = dialog.getColor();
        assertEquals(colour, DrawPreferences.load(activity));
    }

    /** Two fingers spreading apart while turning a quarter turn double a sticker's size and rotate it. */
    @Test
    public void pinchScalesAndTurnsSticker() {
        // Opens the love category and taps its first sticker; the newly added sticker is the last
        // item in the view's list.
        activity.findViewById(R.id.textView_love).performClick();
        ((ViewGroup) activity.findViewById(R.id.linearLayout_stickers)).getChildAt(0).performClick();
        ShapeItem sticker = (ShapeItem) view.getImages().get(view.getImages().size() - 1);
        float x = sticker.getX(), y = sticker.getY(), size = sticker.getSizeX();
        long t = SystemClock.uptimeMillis();
        // The fingers start 20 pixels either side of the sticker centre, 40 apart on a horizontal
        // line, and move to 80 apart on a vertical line. The spread doubles from 40 to 80, and the
        // vector between them turns from (40, 0) to (0, -80), a turn of -pi/2.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x + 20, y, 0));
        // The pointer-down action carries the new pointer's index 1 in the bits above
        // ACTION_POINTER_INDEX_SHIFT.
        pinch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x + 20, y, x - 20, y);
        pinch(t, MotionEvent.ACTION_MOVE, x, y - 40, x, y + 40);
        assertEquals(2 * size, sticker.getSizeX(), 0.5f);
        assertEquals(-Math.PI / 2, sticker.getRotation(), 0.01);
    }

    /**
     * Builds a two-pointer event from the given positions, giving the second pointer id 1, with
     * both times t, and dispatches it to the view.
     */
    private void pinch(long t, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x0;
        at[0].y = y0;
        at[1].x = x1;
        at[1].y = y1;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Hands the child screen's result code and intent to the editor as the answer to sent, then
     * idles the main looper so work the editor posts on receiving it runs before the checks.
     */
    private Intent hand(Activity screen, Intent sent) {
        Intent data = shadowOf(screen).getResultIntent();
        shadowOf(activity).receiveResult(sent, shadowOf(screen).getResultCode(), data);
        ShadowLooper.idleMainLooper();
        return data;
    }

    /**
     * Keeps only overlays, in list order, skipping any other kind of item held in the same list.
     */
    private List<OverlayItem> overlays() {
        List<OverlayItem> list = new ArrayList<OverlayItem>();
        for (Object o : view.getImages())
            if (o instanceof OverlayItem)
                list.add((OverlayItem) o);
        return list;
    }

    /**
     * A down and an up 50 ms later at one point make a tap; after the looper runs, the latest
     * alert dialog is taken as the menu it opened, which is simply the last dialog shown if none
     * opened.
     */
    private AlertDialog tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Decodes the texture at that index in ResourceIds.textures and returns its top-left pixel.
     */
    private int colour(int texture) {
        return BitmapFactory.decodeResource(activity.getResources(), ResourceIds.textures[texture]).getPixel(0, 0);
    }

    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap; the draw also refits
     * view.bounds for sx and sy.
     */
    private Bitmap render() {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Frame-bitmap pixels to view pixels, as the view fits the frame (needs one draw first). */
    private int sx(float fx) {
        // Scales linearly from frame width to view width minus the left margin on both sides; for
        // a view 1080 wide, bounds.left 40 and a frame 500 wide, fx 150 maps to 40 + 150 * 1000 /
        // 500 = 340.
        return (int) (view.bounds.left + fx * (view.getWidth() - 2 * view.bounds.left) / view.getBitmap().getWidth());
    }

    /**
     * Same mapping on the vertical axis, using the top margin and the frame height.
     */
    private int sy(float fy) {
        return (int) (view.bounds.top + fy * (view.getHeight() - 2 * view.bounds.top) / view.getBitmap().getHeight());
    }

    /**
     * Single-pointer event at the converted point; downTime stays t for the whole gesture while
     * eventTime is the current time.
     */
    private void send(long t, int action, float fx, float fy) {
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, sx(fx), sy(fy), 0));
    }
}
