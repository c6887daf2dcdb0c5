/*
 * Builds a photo collage on a StickerView and saves it as a PNG. A frame chosen by the "frame"
 * extra is drawn over a randomly picked tiled texture that is masked by the frame bitmap. The user
 * then fills the frame's slots with gallery photos and adds text, stickers and freehand drawing.
 * Buttons and view callbacks start other screens with request codes 100 (gallery), 200 (effects),
 * 300 (text art) and 400 (sticker categories), and onActivityResult turns each result into a new
 * item on the view. Slot rectangles come from EffectsConstants.getFrameRects as centre and size in
 * frame-bitmap pixels, and mapRectToStickerSpace maps them into view coordinates. A slot is locked
 * once it is filled, and saving needs every slot locked: it captures the view, crops the empty
 * margins and writes the file on a background task.
 */
package com.km.splitphotocollages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dexati.adclient.AdManager;
import com.km.colorpickerview.dialog.ColorPickerDialog;
import com.km.drawonphotolib.BrushPicker;
import com.km.drawonphotolib.brush.Brush;
import com.km.drawonphotolib.brushstyles.DrawingObjectListener;
import com.km.drawonphotolib.model.BrushSettings;
import com.km.gallerywithstickerlibrary.gallery.GalleryExtras;
import com.km.gallerywithstickerlibrary.gallery.GalleryTabActivity;
import com.km.gallerywithstickerlibrary.sticker.StickerCategoryActivity;
import com.km.splitphotocollages.Objects.PhotoItem;
import com.km.splitphotocollages.Objects.StickerView;
import com.km.splitphotocollages.Objects.TextItem;
import com.km.splitphotocollages.adapter.FontSpinnerAdapter;
import com.km.splitphotocollages.common.EffectsConstants;
import com.km.splitphotocollages.common.ResourceIds;
import com.km.splitphotocollages.common.TouchHandler;
import com.km.splitphotocollages.listener.StickerListener;
import com.km.splitphotocollages.util.BitmapLoader;
import com.km.splitphotocollages.util.DrawPreferences;
import com.km.splitphotocollages.util.FontHelper;
import com.km.splitphotocollages.util.OverlayItem;
import com.km.splitphotocollages.util.RoundedImageView;
import com.km.splitphotocollages.util.ShapeItem;
import com.km.splitphotocollages.util.StickerListBuilder;
import com.km.textartlib.TextArtExtras;
import com.km.textartlib.TextArtLibActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * The activity is its own listener for its buttons, the brush picker and the sticker view, which
 * calls back into showStickerOptions, onAddImageRequested and addStickerFromResource. All panel
 * visibility and editing state therefore lives in the fields below and is changed only from these
 * callbacks on the UI thread.
 */
public class StickerActivity1 extends Activity implements OnClickListener, DrawingObjectListener,
        StickerView.TapListener, StickerView.ButtonClickListener, StickerListener {

    View stickerOptionsView;

    private Context context;

    StickerView stickerView;

    LinearLayout editOptionsLayout;
    int selectedIndex;

    private LinearLayout categoryContainer;

    private HorizontalScrollView stickerScroll;
    private ProgressDialog collageDialog = null;
    int pageIndex = 0;

    /**
     * Drawable resource id of the frame from the "frame" extra, or 0 when none was given. The same
     * int is decoded as the frame bitmap and used as the key for EffectsConstants.getFrameRects,
     * so both must agree for every frame.
     */
    private int frameType;

    /**
     * Screen size in pixels from getDisplaySize. mapRectToStickerSpace, the random text placement
     * and the photo decode limits (half of each side) all depend on it.
     */
    private Point screenSize;
    /**
     * 1-based index of the frame slot that last asked for a photo. Code that indexes the rect
     * table subtracts 1, so 0 is not a valid slot here.
     */
    private int selectedRect;

    private OverlayItem currentSticker;



    // Drawing tools
    RelativeLayout drawingContainer;
    View freehandTopBar;
    private Brush drawingObject;
    private SeekBar brushSizeSeekBar;
    private BrushSettings brushSettings;
    /**
     * Copies of the current brush's color, alpha, size, opacity and hardness, refreshed by
     * onDrawingObjectSet and packed into brushSettings.
     */
    private int strokeColor;
    private int strokeAlpha;
    private int brushSize;
    private int brushOpacity;
    private int brushHardness;
    private View drawingView;
    /**
     * Created lazily by openDrawingTool. The seek bar listener and the color picker check it for
     * null before use, so changes made before the drawing tool first opens are not applied to it.
     */
    public BrushPicker drawHelper;
    View textureOptionView;
    /**
     * Output path for the effects screen (request 200). It is set in showStickerOptions and read
     * back in onActivityResult when the result arrives.
     */
    String savePath;
    private LinearLayout seekbarLayout;
    private RelativeLayout bottomExpandedLayout;
    private RelativeLayout bottomBarLayout;
    private Spinner fontSpinner;
    private Spinner fontSizeSpinner;
    private EditText textInput;
    private TextView previewText;
    /**
     * Asset paths of the fonts, in the same order as fontNames. Spinner position i selects
     * fontPaths[i], so the two resource arrays must match in length and order.
     */
    private String[] fontPaths;
    private ArrayList<String> fontNames = new ArrayList<String>();

    private float density;
    /**
     * Chooses the preference key the color picker edits: true for color_2 (text), false for
     * color_1 (brush).
     */
    boolean textColorMode;
    private TextView loveTab;
    private TextView doodleTab;
    private TextView babyTab;
    private ProgressDialog savingDialog;

    TouchHandler.TouchInfo touchedItem;
    Object pendingObject;
    /**
     * Sets up the screen in a fixed order: views are looked up, the frame bitmap is installed, the
     * texture is built from that bitmap, the font spinners are filled, and last the sticker view
     * gets its source.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker1);
        context = this;
        // The saving dialog cannot be cancelled, so it stays up until SaveCollageTask dismisses it
        // in onPostExecute.
        savingDialog = new ProgressDialog(context);
        savingDialog.setMessage("Saving Image...");
        savingDialog.setCancelable(false);
        // 0 means no frame. The extra replaces it only when the key is present in the intent.
        frameType = 0;
        stickerView = (StickerView)findViewById(R.id.sticker);
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            if(extras.containsKey("frame"))
                frameType = extras.getInt("frame");
        }
        stickerView.setOnTapListener(this);
        stickerView.setOnButtonClickListener(this);

        brushSizeSeekBar = (SeekBar)findViewById(R.id.seekbar_brushsize);
        // The brush size range is 0 to 50. A progress of 0 is passed on to changeStrokeSize as it
        // is, with no minimum applied.
        brushSizeSeekBar.setMax(50);
        // The progress is set before the listener is attached, so the start value of 10 never
        // reaches drawHelper, which stays null until openDrawingTool runs; until then size
        // changes are dropped.
        brushSizeSeekBar.setProgress(10);
        brushSizeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                if (drawHelper != null)
                    drawHelper.changeStrokeSize(progress);
            }
        });

        textureOptionView = findViewById(R.id.teture_option);
        categoryContainer = (LinearLayout)findViewById(R.id.containerTextures);
        // One thumbnail per texture is built while the panel is still in the layout, before it is
        // hidden, so the thumbnails are ready when the panel first slides up.
        populateCategories();

        textureOptionView.setVisibility(View.GONE);

        stickerScroll = (HorizontalScrollView)findViewById(R.id.hori_scrl_stickers_photo);
        stickerOptionsView = findViewById(R.id.stickers_option1);
        stickerOptionsView.setVisibility(View.GONE);
        bottomBarLayout = (RelativeLayout) findViewById(R.id.layoutbottomBar1);
        editOptionsLayout = (LinearLayout)findViewById(R.id.layoutEditOptions);
        editOptionsLayout.setVisibility(View.GONE);

        freehandTopBar = findViewById(R.id.layouttopBarFreeHand);
        seekbarLayout = (LinearLayout)findViewById(R.id.seekbar_layout);


        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenSize = getDisplaySize(display);
        //Need to set the Screen size for correct mapping of rects.
        Bitmap bitmap = loadStickerBitmap(R.drawable.ic_addphoto_normal, false);

        // The frame is decoded with density scaling, unlike the add-photo icon above. It has to be
        // on the view before applyTextureFill runs, because that method sizes and masks the
        // texture against the view's current bitmap.
        if(frameType != 0){
        Bitmap frameBitmap = loadStickerBitmap(frameType, true);
        stickerView.setBitmap(frameBitmap);
        stickerView.invalidate();
        }
        // Each launch starts with a texture picked at random from ResourceIds.textures. The user
        // can replace it later from the texture panel.
        int textureId = randomElement(ResourceIds.textures);
        Bitmap texturedBitmap = applyTextureFill(textureId);
        stickerView.setTexture(texturedBitmap);
        stickerView.invalidate();

        fontSpinner = (Spinner)findViewById(R.id.spinner);
        fontSizeSpinner = (Spinner)findViewById(R.id.spinnerFontSize);
        textInput = (EditText)findViewById(R.id.editText);
        previewText = (TextView)findViewById(R.id.textViewPreview);
        loveTab = (TextView)findViewById(R.id.textView_love);
        doodleTab = (TextView)findViewById(R.id.textView_doodle);
        babyTab = (TextView)findViewById(R.id.textView_baby);
        setupTextWatcher();
        // The list is cleared first, so the spinner never shows a font name twice if the list was
        // filled before.
        fontNames.clear();
        String[] fontName = getResources().getStringArray(R.array.font_names);
        fontPaths = getResources().getStringArray(R.array.font_path);
        for (int i = 0; i < fontName.length; i++) {
            fontNames.add(fontName[i]);
        }


        ArrayList<String> fontSize = new ArrayList<String>();
        String[] fontSizes = getResources().getStringArray(R.array.fontSize);
        for (int i = 0; i < fontSizes.length; i++) {
            fontSize.add(fontSizes[i]);
        }

        FontSpinnerAdapter fontAdapter = new FontSpinnerAdapter(this, R.layout.spinner_row, fontNames, true,
                fontPaths);
        fontSpinner.setAdapter(fontAdapter);
        fontSpinner.setSelection(0);

        FontSpinnerAdapter fontSizeAdapter = new FontSpinnerAdapter(this, R.layout.spinner_row, fontSize, false, null);
        fontSizeSpinner.setAdapter(fontSizeAdapter);
        fontSizeSpinner.setSelection(0);


        // Font size spinner onclick listener
        fontSizeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> adapter, View view, int position, long itemId) {
                applyTextPreview();
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> arg0) {

            }
        });

        setFontSelectionListener();

        bottomExpandedLayout = (RelativeLayout)findViewById(R.id.layoutBottomExpanded);
        bottomExpandedLayout.setVisibility(View.GONE);


        // The icon passed here can be null, because loadStickerBitmap returns null when decoding
        // fails.
        stickerView.setStickerSource(frameType, bitmap, screenSize);


        collageDialog = new ProgressDialog(this);
        collageDialog.setTitle("Please Wait!");
        collageDialog.setCancelable(false);
        collageDialog.setMessage("Creating Collage");

        density = getResources().getDisplayMetrics().density;
        if (AdManager.shouldShowAd(getApplication()))
            AdManager.showAd();
    }

    /**
     * Public with a single View argument, the signature Android needs for a handler named in a
     * layout's onClick attribute. It hides the main bottom bar and slides the edit options bar up
     * in its place.
     */
    public void onClickEditOptions(View view) {
        bottomBarLayout.setVisibility(View.GONE);
        editOptionsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim));
        editOptionsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Picks a uniformly random entry using a new Random on each call. An empty array makes
     * nextInt(0) throw IllegalArgumentException.
     */
    public static int randomElement( int[] array ) {
        return array[new Random().nextInt( array.length )];
    }


    /**
     * Highlights the baby tab in pale yellow, grays the other two tabs and refills the sticker
     * strip from ResourceIds.babyStickers. onClickLove and onClickDoodles below follow the same
     * steps with their own arrays. The strip is refilled on every tap rather than cached.
     */
    public void onClickBaby(View view) {
        loveTab.setTextColor(getResources().getColor(R.color.gray));
        doodleTab.setTextColor(getResources().getColor(R.color.gray));
        babyTab.setTextColor(getResources().getColor(R.color.pale_yellow));


        stickerScroll.startAnimation(AnimationUtils.loadAnimation(this, R.anim.left_right_anim));
        stickerScroll.setVisibility(View.VISIBLE);
        StickerListBuilder.populate(this, (LinearLayout) findViewById(R.id.linearLayout_stickers), this, ResourceIds.babyStickers);

    }

    public void onClickLove(View view) {
        loveTab.setTextColor(getResources().getColor(R.color.pale_yellow));
        babyTab.setTextColor(getResources().getColor(R.color.gray));
        doodleTab.setTextColor(getResources().getColor(R.color.gray));


        stickerScroll.startAnimation(AnimationUtils.loadAnimation(this, R.anim.left_right_anim));
        stickerScroll.setVisibility(View.VISIBLE);
        StickerListBuilder.populate(this, (LinearLayout) findViewById(R.id.linearLayout_stickers), this, ResourceIds.loveStickers);

    }

    public void onClickDoodles(View view) {
        loveTab.setTextColor(getResources().getColor(R.color.gray));
        babyTab.setTextColor(getResources().getColor(R.color.gray));
        doodleTab.setTextColor(getResources().getColor(R.color.pale_yellow));

        stickerScroll.startAnimation(AnimationUtils.loadAnimation(this, R.anim.left_right_anim));
        stickerScroll.setVisibility(View.VISIBLE);
        StickerListBuilder.populate(this, (LinearLayout) findViewById(R.id.linearLayout_stickers), this, ResourceIds.doodleStickers);
    }

    /**
     * The font spinner uses the same preview refresh as the size spinner, so a change to either
     * one redraws the preview with the current values of both.
     */
    private void setFontSelectionListener() {
        fontSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> adapter, View arg1, int position, long itemId) {
                applyTextPreview();
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> arg0) {

            }
        });

    }

    /**
     * Rebuilds the preview from the current text, the color_2 preference, the size spinner and the
     * font spinner. It runs on every text change and on every spinner selection, so it must stay
     * cheap enough to run on each keystroke.
     */
    protected void applyTextPreview() {
        String text = textInput.getText().toString();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        int color = sharedPref.getInt("color_2", Color.WHITE);
        String displaySize = fontSizeSpinner.getSelectedItem().toString();
        int size = 30;// default size
        // A size entry that is not a number keeps the default of 30, and the exception is only
        // printed.
        try{
            size = Integer.parseInt(displaySize);
        }catch(NumberFormatException e)
        {
            e.printStackTrace();
        }
        // The compound assignment multiplies by the float density and truncates back to an int:
        // size 15 at density 1.5 gives 22.5, stored as 22.
        size *= density;
        String fontPath = "";
        // The selected position indexes fontPaths directly, so an empty or shorter font_path array
        // would throw ArrayIndexOutOfBoundsException here.
        if (fontPaths != null)
            fontPath = fontPaths[fontSpinner.getSelectedItemPosition()];

        FontHelper.applyFont(getBaseContext(), previewText, fontPath);
        previewText.setText(text);
        previewText.setTextSize(size);
        previewText.setTextColor(color);
    }

    private void setupTextWatcher() {

        textInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                applyTextPreview();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }


    /**
     * Display.getSize does not exist on very old API levels and throws NoSuchMethodError there.
     * The catch falls back to the older width and height getters, so both paths return pixel
     * sizes.
     */
    @Deprecated
    @SuppressLint("NewApi")
    private static Point getDisplaySize(final Display display) {
        final Point point = new Point();
        try {
            display.getSize(point);
        } catch (java.lang.NoSuchMethodError ignore) { // Older device
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }

    /**
     * Saves the collage in the background.
     */
    private void saveCollage(Bitmap bitmap) throws FileNotFoundException {

        // From here the task owns the bitmap and recycles it after writing, so callers must not
        // draw or reuse it.
        new SaveCollageTask(bitmap).execute();

    }

    /**
     * Names the file by local time down to the second, as fourteen digits followed by ".png". Two
     * saves in the same second get the same name, and the second write replaces the first file.
     */
    public static String generateFileName() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
    }


    @Override
    public void onAddImageRequested(int frame, int rectIndex) {
        // rectIndex is 1-based, and later code reads it as selectedRect-1. The gallery result
        // returns its "path" extra to case 100.
        selectedRect = rectIndex;

        // Every option panel is closed and drawing mode is turned off before the gallery opens, so
        // the screen comes back showing only the plain bottom bar.
        bottomExpandedLayout.setVisibility(View.GONE);
        freehandTopBar.setVisibility(View.GONE);
        textureOptionView.setVisibility(View.GONE);
        stickerOptionsView.setVisibility(View.GONE);
        editOptionsLayout.setVisibility(View.GONE);
        bottomBarLayout.setVisibility(View.VISIBLE);
        stickerView.setFreeHandDrawMode(false);


        Intent intent = new Intent(this, GalleryTabActivity.class);
        intent.putExtra(GalleryExtras.EXTRA_TITLE, "Select Image for  collage");
        intent.putExtra(GalleryExtras.EXTRA_SINGLE_SELECTION, true);
        startActivityForResult(intent, 100);

    }

    /**
     * Routes each result by request code: 100 is a gallery photo for a slot, 200 an edited photo
     * from effects, 300 a text art image, 400 a list of sticker paths. Any result that is not OK
     * only marks this activity's own result as cancelled and leaves the canvas as it was.
     * Exceptions in each branch are printed and swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    try {
                        bottomBarLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 100:
                    try {
                        if (resultCode == Activity.RESULT_OK) {
                            if (intent != null) {
                                String imagepath = intent.getStringExtra("path");
                                // A missing intent or path is ignored without any message, and the
                                // slot stays empty and unlocked.
                                if (imagepath != null) {
                                    new LoadFrameImageTask(this).execute(imagepath);

                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    break;
                case 200:
                    try {
                        // imageEdited starts as true, so a result without extras counts as edited.
                        // The flag only decides whether the warning is logged, never whether the
                        // photo is replaced.
                        boolean imageEdited = true;
                        if (intent != null) {
                            Bundle extra = intent.getExtras();
                            if (extra != null) {
                                imageEdited = extra.getBoolean("bitmapchanged");
                            }
                        }
                        if (!imageEdited)
                            Log.w("PhotoApp", "User did not modify the image, but just clicked on 'Done' button");
                        // savePath, pendingObject and touchedItem come from choosing the effects
                        // option in showStickerOptions. They are cleared only after the
                        // replacement; back or a failed save leaves the photo as it was.
                        if (resultCode != Activity.RESULT_OK)
                            break;
                        replaceImageSticker(savePath, pendingObject);
                        stickerView.invalidate();
                        savePath = null;
                        touchedItem = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 300:
                    try {
                        if (resultCode == Activity.RESULT_OK) {
                            if (intent != null) {
                                // Text art returns the path of a rendered image in "textimgurl".
                                // It is decoded straight from disk and added as a text sticker.
                                String imagepath = intent.getStringExtra("textimgurl");
                                if (imagepath != null) {
                                    loadImageSticker(imagepath, true);
                                }

                            }

                        }
                        // The bottom bar, hidden when text art opened, is shown again whether or
                        // not an image came back.
                        bottomBarLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 400:
                    try {

                        ArrayList<String> stickerPaths;
                        // A null intent throws here and is caught below, which skips the line that
                        // shows the bottom bar again.
                        stickerPaths = intent.getStringArrayListExtra("StickerpathList");
                        if (stickerPaths != null) {
                            for (int i = 0; i < stickerPaths.size(); i++) {
                                loadImageSticker(stickerPaths.get(i), false);


                            }
                            stickerView.invalidate();

                        }
                        bottomBarLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default: // Unknown requestCode

            }

        }else {
            try{
                // A cancel from any child screen reaches this branch, including a cancelled
                // gallery pick, so the activity's own result is set to cancelled each time.
                setResult(Activity.RESULT_CANCELED);

            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * Turns an image into an OverlayItem placed around the view's centre. Text images are decoded
     * directly from the file path; other stickers go through ImageLoader.loadImageSync, which
     * takes a URI string. When the bitmap is null nothing is added, and the view and
     * currentSticker stay as they were.
     */
    private void loadImageSticker(String imagePath, boolean text)
    {
        Log.v("test", text + " isText");
        Bitmap b;
        if(text){
            b = BitmapFactory.decodeFile(imagePath);
        }
        else{
            b = ImageLoader.getInstance().loadImageSync(imagePath);
        }
        if(b != null){
            Log.v("test", " EditDeleteImageObject");
            OverlayItem stickerItem = new OverlayItem(b, StickerActivity1.this.getResources());
            stickerItem.setSelected(false);
            stickerItem.setEditable(true);
            if (text) {
                // Only text stickers keep the text art screen's static TextView and, further down,
                // get the close icon as their delete button.
                stickerItem.setTextView(TextArtLibActivity.textView);
            }
            stickerView.addItem(stickerItem);

            if (TextArtLibActivity.textView != null && !TextArtLibActivity.textView.getText().equals(""))
            {
                stickerItem.setText(TextArtLibActivity.textView.getText().toString());

            }

            // The centre is in view pixels, so the view must already be laid out. Before layout
            // both sizes are 0 and the centre becomes (0, 0).
            int cx = stickerView.getWidth() / 2;
            int cy = stickerView.getHeight() / 2;

            //Size of the rectangle of Image after adding image in stickerview
            int width = b.getWidth();
            int height = b.getHeight();
            RectF dst = new RectF(cx - width / 2, cy - height, cx + width / 2, height + cy);

            stickerItem.setBorderColor(Color.parseColor("#ff6600"));
            if (text) {
                b = BitmapFactory.decodeResource(getResources(), R.drawable.close);
                stickerItem.setDeleteIcon(b);

            }
            stickerView.applyToLast(this, dst);
            stickerView.invalidate();
            currentSticker = stickerItem;
        }


    }

    /**
     * Places a photo into the slot that selectedRect points to. The slot's rect is kept in
     * frame-bitmap pixels as the item's extra bounds, while the mapped copy sets its position on
     * screen. The slot is then locked, which is what the save check counts. selectedRect must be
     * between 1 and the slot count, or the array index throws.
     */
    void addImageSticker(String imagePath)
    {

        float[][] rects = EffectsConstants.getFrameRects(frameType);
        float cx = rects[selectedRect-1][0];
        float cy = rects[selectedRect-1][1];
        float width = rects[selectedRect-1][2];
        float height = rects[selectedRect-1][3];
        // This turns the center and size into a box. For example, cx 100, cy 200, width 80 and
        // height 60 give (60, 170, 140, 230).
        RectF dst = new RectF(cx - width / 2, cy - height / 2, cx + width / 2, height / 2 + cy);

        Bitmap b = BitmapLoader.load(this, imagePath, screenSize.x/2, screenSize.y/2);
        RectF newDest = mapRectToStickerSpace(screenSize, dst);
        Resources res = getResources();
        PhotoItem sticker = new PhotoItem(b, res);
        sticker.setExtraBounds(dst);
        // The label stores the source path. The effects option reads it back to choose both the
        // input file and the output file name.
        sticker.setLabel(imagePath);
        sticker.setSelected(false);
        stickerView.addItem(sticker);
        int angle = 0;
        stickerView.applyToLastScaled(getBaseContext(), newDest, angle);
        stickerView.lockRect(selectedRect-1);

    }

    /**
     * Swaps the PhotoItem under the stored tap for a new one decoded from imagePath. Slots are
     * hit-tested in table order and the first one that contains the tap wins; if none does,
     * nothing changes and the old photo stays. src must be a PhotoItem and touchedItem must not be
     * null, or the cast or getX throws; onActivityResult catches both.
     */
    private void replaceImageSticker(String imagePath, Object src)
    {

        float[][] rects = EffectsConstants.getFrameRects(frameType);

        for(int i=0;i<rects.length;i++)
        {
            float cx = rects[i][0];
            float cy = rects[i][1];
            float width = rects[i][2];
            float height = rects[i][3];

            RectF dst = new RectF(cx - width / 2, cy - height / 2, cx + width / 2, height / 2 + cy);
            RectF newDest = mapRectToStickerSpace(screenSize, dst);
            if(newDest.contains(touchedItem.getX(), touchedItem.getY()))
            {
                Bitmap b = BitmapLoader.load(this, imagePath, screenSize.x/2, screenSize.y/2);
                Resources res = getResources();
                PhotoItem sticker = new PhotoItem(b, res);
                PhotoItem si = (PhotoItem)src;
                // The new item inherits the old one's frame-space bounds, so the slot geometry
                // survives the edit even though the bitmap changes.
                sticker.setExtraBounds(si.getExtraBounds());
                // The old item is taken out of the view's list before the new one is added, so the
                // slot ends up holding only the edited photo.
                stickerView.getImages().remove(src);

                sticker.setLabel(imagePath);
                sticker.setSelected(false);
                stickerView.addItem(sticker);
                stickerView.applyToLast(getBaseContext(), newDest);

                // The slot that is locked is the one found by the hit test, not selectedRect.
                stickerView.lockRect(i);
                break;
            }

        }

    }


    /**
     * Dispatches each button by view id. Most branches first hide the other panels and set
     * freehand mode on or off, so only one panel and one input mode are active at a time.
     */
    @Override
    public void onClick(View view) {


        switch (view.getId()) {

            case R.id.imageViewSave:
                freehandTopBar.setVisibility(View.GONE);
                stickerOptionsView.setVisibility(View.GONE);
                textureOptionView.setVisibility(View.GONE);
                bottomExpandedLayout.setVisibility(View.GONE);
                boolean allRectsLocked = false;

                // allRectsLocked becomes true only after a locked slot and false at the first
                // unlocked one. With slots locked, locked, unlocked the loop stops at index 2 with
                // false. A frame with no slots never enters the loop, leaves the flag false and
                // refuses to save.
                for(int i=0;i<stickerView.getNumberOfRectInFrame();i++){
                if(!stickerView.isRectLocked(i))
                {
                    allRectsLocked = false;
                    break;
                }
                allRectsLocked = true;

                }
                if(allRectsLocked){
                stickerView.setFreeHandDrawMode(false);
                // rectsLocked is raised only around the capture and lowered again before the
                // background save starts, so the view sees it during that one draw call only.
                stickerView.rectsLocked = true;
                Bitmap outBitmap =  captureStickerBitmap();
                stickerView.rectsLocked = false;
                try {
                    saveCollage(outBitmap);
                } catch (FileNotFoundException e) {
                    Toast.makeText(StickerActivity1.this, "Unable to save Collage. Please Check Disk Space.", Toast.LENGTH_LONG).show();
                }


            }
                else {
                    Toast.makeText(StickerActivity1.this,
                            getString(R.string.toast_msg_save_clicked), Toast.LENGTH_LONG).show();

                }
                break;



            // The text art screen returns through request 300. The bottom bar stays hidden until
            // that result arrives.
            case R.id.imageViewAddText:
                textureOptionView.clearAnimation();
                stickerOptionsView.clearAnimation();
                editOptionsLayout.clearAnimation();
                freehandTopBar.clearAnimation();

                stickerOptionsView.setVisibility(View.GONE);
                textureOptionView.setVisibility(View.GONE);
                bottomBarLayout.setVisibility(View.GONE);
                editOptionsLayout.setVisibility(View.GONE);
                bottomExpandedLayout.setVisibility(View.GONE);
                stickerView.setFreeHandDrawMode(false);



                final Intent intent1 = new Intent(this, TextArtLibActivity.class);
                intent1.putExtra(TextArtExtras.KEY_SHOW_GALLERY, false);
                intent1.putExtra(TextArtExtras.KEY_THEME_COLOR, R.color.textart);
                intent1.putExtra(TextArtExtras.KEY_SUB_TAB_SELECTED_BACKGROUND, R.drawable.text_art_lib_sub_tab_selected_background);
                intent1.putExtra(TextArtExtras.KEY_SHOW_SHARE, false);
                intent1.putExtra(TextArtExtras.KEY_USE_CUSTOM_THEME, true);
                intent1.putExtra(TextArtExtras.KEY_BOTTOM_ICONS_BACKGROUND, R.drawable.text_art_lib_bg_bottomicons);
                intent1.putExtra(TextArtExtras.KEY_FONT_SIZE_BACKGROUND, R.drawable.text_art_lib_bg_fontsize_txtart);
                intent1.putExtra(TextArtExtras.KEY_TICK_MARK, R.drawable.text_art_lib_ic_tickmark);
                intent1.putExtra(TextArtExtras.KEY_INPUT_TEXT_FIELD, R.drawable.text_art_lib_inputtextfield);
                intent1.putExtra(TextArtExtras.KEY_LIST_ITEM_NORMAL, R.drawable.text_art_lib_listview_normal);
                intent1.putExtra(TextArtExtras.KEY_LIST_ITEM_SELECTED, R.drawable.text_art_lib_listview_selected);
                intent1.putExtra(TextArtExtras.KEY_THUMB, R.drawable.text_art_lib_thumb);
                intent1.putExtra(TextArtExtras.KEY_PROGRESS, R.drawable.progress);


                startActivityForResult(intent1, 300);
                break;




            // Freehand mode: only the drawing top bar is shown, and the view takes strokes until
            // the Done button (imageViewDoneClick) turns the mode off.
            case R.id.imageViewDrawFreehand1:
                textureOptionView.clearAnimation();
                stickerOptionsView.clearAnimation();
                editOptionsLayout.clearAnimation();

                bottomExpandedLayout.setVisibility(View.GONE);

                stickerOptionsView.setVisibility(View.GONE);
                textureOptionView.setVisibility(View.GONE);
                bottomBarLayout.setVisibility(View.GONE);
                editOptionsLayout.setVisibility(View.GONE);

                freehandTopBar.setVisibility(View.VISIBLE);
                freehandTopBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim));
                stickerView.setFreeHandDrawMode(true);

                break;
            // Stickers are picked in a separate category screen and come back through request 400
            // as a list of paths. The strip and its panel are hidden first.
            case R.id.imageViewSticker:
                stickerView.setFreeHandDrawMode(false);
                textureOptionView.clearAnimation();
                stickerOptionsView.clearAnimation();
                editOptionsLayout.clearAnimation();
                freehandTopBar.clearAnimation();

                textureOptionView.setVisibility(View.GONE);
                freehandTopBar.setVisibility(View.GONE);
                bottomExpandedLayout.setVisibility(View.GONE);
                bottomBarLayout.setVisibility(View.GONE);
                editOptionsLayout.setVisibility(View.GONE);

                stickerScroll.setVisibility(View.GONE);

                stickerOptionsView.setVisibility(View.GONE);


                Intent intent2 = new Intent(this, StickerCategoryActivity.class);
                intent2.putExtra("top_bar", R.drawable.text_art_lib_upper_tab);
                startActivityForResult(intent2, 400);


                break;
            // Opens the texture panel. Choosing a thumbnail in populateCategories applies that
            // texture and closes the panel.
            case R.id.imageViewTexture:
                stickerView.setFreeHandDrawMode(false);
                stickerOptionsView.clearAnimation();
                stickerOptionsView.setVisibility(View.GONE);
                freehandTopBar.setVisibility(View.GONE);
                bottomExpandedLayout.setVisibility(View.GONE);
                stickerOptionsView.setVisibility(View.GONE);
                editOptionsLayout.setVisibility(View.GONE);
                freehandTopBar.setVisibility(View.GONE);

                textureOptionView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim));
                textureOptionView.setVisibility(View.VISIBLE);
                break;


            // The panel is set to GONE in onAnimationEnd rather than at once, so the slide-down
            // animation can play. The bottom bar comes back immediately.
            case R.id.imageViewDoneEditOption: // Done Button of bottom option Bar

                if(editOptionsLayout.isShown()) {
                    Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
                    an.setAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation arg0) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            editOptionsLayout.setVisibility(View.GONE);
                        }
                    });

                    editOptionsLayout.startAnimation(an);
                    bottomBarLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Brush size, color, undo and redo all keep freehand mode on. Only Done below turns it
            // off.
            case R.id.imageViewBrushSize:
                stickerView.setFreeHandDrawMode(true);
                seekbarLayout.setVisibility(View.GONE);
                openDrawingTool();
                break;
            case R.id.imageViewColorbtn:
                stickerView.setFreeHandDrawMode(true);
                seekbarLayout.setVisibility(View.INVISIBLE);
                // false makes the picker read and write color_1, the brush color.
                textColorMode = false;
                showColorPicker();
                break;
            case R.id.imageViewUndoClick:
                stickerView.setFreeHandDrawMode(true);
                stickerView.undo();
                seekbarLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.imageViewRedoClick:
                stickerView.setFreeHandDrawMode(true);
                stickerView.redo();
                seekbarLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.imageViewDoneClick:
                stickerView.setFreeHandDrawMode(false);
                seekbarLayout.setVisibility(View.INVISIBLE);



                if(freehandTopBar.isShown()) {
                    Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
                    an.setAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation arg0) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            freehandTopBar.setVisibility(View.GONE);
                        }
                    });

                    freehandTopBar.startAnimation(an);
                    bottomBarLayout.setVisibility(View.VISIBLE);
                    editOptionsLayout.setVisibility(View.GONE);
                    freehandTopBar.setVisibility(View.GONE);
                }

                break;

            // Text color mode: the picker edits color_2, which applyTextPreview and the Done
            // button both read.
            case R.id.textViewColor:
                stickerView.setFreeHandDrawMode(false);
                textColorMode = true;
                showColorPicker();
                break;
            case R.id.buttonCancel: // Text Options
                bottomExpandedLayout.setVisibility(View.GONE);
                bottomBarLayout.setVisibility(View.VISIBLE);
                editOptionsLayout.setVisibility(View.GONE);

                break;
            // Adds the typed text as a TextItem with shadow and outline at a random spot away from
            // the top-left quarter. It uses the color_2 color and the size and font chosen in the
            // spinners. An empty text is still added as an item.
            case R.id.buttonDone:
                stickerView.setFreeHandDrawMode(false);

                // Adding the text as a sticker at a random position
                Random rand = new Random();
                // textX is a quarter of the width plus a random offset below the width minus that
                // quarter minus 100. Width 1080 gives 270 + nextInt(710), so 270 to 979. nextInt
                // needs a positive bound, so a width or height of 133 pixels or less throws
                // IllegalArgumentException.
                int textX = (int) ((screenSize.x * 0.25) + (rand.nextInt(screenSize.x-(int)(screenSize.x * 0.25)-100))), textY = 0;
                int y = screenSize.y;


                // The same rule applies to the height: 1920 gives 480 + nextInt(1340), so textY
                // falls between 480 and 1819.
                textY = (int) ((y*0.25) + (rand.nextInt(y-(int)(y*0.25)-100)));

                String text = textInput.getText().toString();
                Resources res  = getResources();

                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
                int color = sharedPref.getInt("color_2", Color.WHITE);

                String hexColor = colorToHex(color);

                // Size selected for text
                String displaySize = fontSizeSpinner.getSelectedItem().toString();

                int size = 20;// default size
                try{
                    size = Integer.parseInt(displaySize);
                }catch(NumberFormatException e)
                {
                    e.printStackTrace();
                }

                // The same truncating multiply as in the preview: size 20 at density 2.75 gives
                // 55.
                size *= density;

                String fontPath = "";
                if (fontPaths != null)
                    fontPath = fontPaths[fontSpinner.getSelectedItemPosition()];

                TextItem sticker = new TextItem(text, fontPath, size, color, hexColor, res, getBaseContext());

                sticker.setShadow(true);
                sticker.setOutline(true);
                stickerView.addItem(sticker);
                // The text box is 100 px wide and 50 px tall, and its bottom edge sits on textY.
                RectF dst = new RectF(textX, textY-50, textX+100, textY);
                stickerView.applyToLast(StickerActivity1.this, dst);
                stickerView.invalidate();


                bottomExpandedLayout.setVisibility(View.GONE);
                bottomExpandedLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim));
                bottomBarLayout.setVisibility(View.VISIBLE);
                editOptionsLayout.setVisibility(View.GONE);
                break;

            case R.id.imageView_DoneSticker: // Done button of Sticker option bar
                if(stickerOptionsView.isShown()) {
                    Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
                    an.setAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation arg0) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            stickerOptionsView.setVisibility(View.GONE);
                        }
                    });

                    stickerOptionsView.startAnimation(an);
                    bottomBarLayout.setVisibility(View.VISIBLE);
                    editOptionsLayout.setVisibility(View.GONE);
                }
                break;

            // Closes the texture panel without changing the texture already applied.
            case R.id.imageView_DoneColor: // Done Button of Texture option bar
                if(textureOptionView.isShown()) {
                    Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
                    an.setAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation arg0) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            textureOptionView.setVisibility(View.GONE);
                        }
                    });

                    textureOptionView.startAnimation(an);
                    bottomBarLayout.setVisibility(View.VISIBLE);
                    editOptionsLayout.setVisibility(View.GONE);
                }
                break;

        }

    }

    /**
     * Opens a color dialog preset to the stored color for the current mode. On OK the chosen color
     * is written back under the same key; cancel changes nothing. Callers must set textColorMode
     * first, because both the preset and the write-back depend on it.
     */
    public void showColorPicker() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        int color;
        if (textColorMode)
            color = sharedPref.getInt("color_2", Color.WHITE);
        else
            color = sharedPref.getInt("color_1", Color.WHITE);
        ColorPickerDialog dialog = new ColorPickerDialog(this, color);
        dialog.setTitle("Pick a Color!");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor pref = PreferenceManager.getDefaultSharedPreferences(StickerActivity1.this).edit();
                int color = ((ColorPickerDialog) dialog).getColor();
                if (textColorMode) {
                    pref.putInt("color_2", color);
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(StickerActivity1.this);
                    previewText.setTextColor(sharedPref.getInt("color_2", Color.WHITE));
                } else {
                    pref.putInt("color_1", color);
                    // Before the brush picker exists, it reads color_1 when it is built.
                    if (drawHelper != null)
                        drawHelper.setPenColor(color);
                }

                // commit writes synchronously on the UI thread, so later reads of the key, such as
                // in applyTextPreview or the text Done button, see the new value.
                pref.commit();
            }

        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }

        });
        dialog.show();

    }


    // Function to convert color integer to hex string
    private String colorToHex(int color) {
        // %X formats the int as unsigned hex, so opaque white 0xFFFFFFFF gives "#FFFFFFFF", eight
        // digits with alpha first. A color with alpha 0, such as 0x000000FF, gives "#0000FF".
        return String.format("#%06X", (0xFFFFFFFF & color));
    }

    /**
     * Renders the view as it looks now into a new ARGB_8888 bitmap of the view's size. The alpha
     * channel is kept so cropBitmap can find the empty edges. createBitmap throws when the view
     * has width or height 0, as it does before layout.
     */
    private Bitmap captureStickerBitmap()
    {
        Bitmap bitmap = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(),
                Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        stickerView.draw(canvas);
        return bitmap;
    }


    /**
     * Crops the capture to the box of pixels whose value is not 0, so only fully transparent black
     * counts as empty. It calls getPixel once per pixel, which is why it runs from the background
     * save task. If no pixel qualifies, the bitmap comes back unchanged.
     */
    private Bitmap cropBitmap(Bitmap srcBmp)
    {
        // The minimums start at the full size and the maximums at 0. For a 100 by 50 bitmap with
        // no qualifying pixel, cropWidth is 0 - 100 + 1 = -99, and the guard below skips the crop.
        int maxY = 0, minY = srcBmp.getHeight(), minX = srcBmp.getWidth(), maxX = 0;
        for (int i = 0; i < srcBmp.getWidth(); i++) {
            for (int j = 0; j < srcBmp.getHeight(); j++) {
                // getPixel returns packed ARGB, so a transparent pixel that still carries color
                // bits counts as content.
                if (srcBmp.getPixel(i, j) != 0) {
                    if (minY > j) {
                        minY = j;
                    }
                    maxY = maxY < j ? j : maxY;

                    if (minX > i) {
                        minX = i;
                    }
                    maxX = maxX < i ? i : maxX;
                }
            }
        }
        // Both ends count: non-empty columns 10 through 20 give cropWidth 11.
        int cropWidth = maxX-minX+1;
        int cropHeight = maxY-minY+1;
        if(cropWidth>0 && cropHeight>0)
        {
            // The bounds come from pixel coordinates found in the source, so the sub-rectangle
            // always lies inside it.
            srcBmp = Bitmap.createBitmap(srcBmp, minX, minY, cropWidth, cropHeight);
        }
        return srcBmp;
    }

    /**
     * Inflates one round thumbnail per texture into the texture panel. Each view's id is 1000 plus
     * its index, and the shared click handler reverses that: id 1002 selects textures[2]. A click
     * also slides the panel down and rebuilds the masked texture for the view.
     */
    private void populateCategories() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < ResourceIds.textures.length; i++) {
            RelativeLayout categoryLayout = (RelativeLayout) inflater.inflate(R.layout.layout_category, null);
            // Ids from 1000 up serve only as texture indexes here. The handler depends on nothing
            // else in the layout using an id in that range for these views.
            categoryLayout.setId(1000 + i);
            categoryLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    stickerView.setFreeHandDrawMode(false);
                    int textureId = ResourceIds.textures[view.getId() - 1000];
                    bottomBarLayout.setVisibility(View.VISIBLE);
                    textureOptionView.clearAnimation();
                    Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
                    an.setAnimationListener(new AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation arg0) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            textureOptionView.setVisibility(View.GONE);

                        }
                    });

                    textureOptionView.startAnimation(an);

                    Bitmap texturedBitmap = applyTextureFill(textureId);
                    stickerView.setTexture(texturedBitmap);
                    stickerView.invalidate();
                }
            });
            RoundedImageView imageView = (RoundedImageView) categoryLayout.findViewById(R.id.circularImageView);
            imageView.setImageResource(ResourceIds.textures[i]);
            categoryContainer.addView(categoryLayout);
        }
    }

    /**
     * Tiles the texture over a bitmap the size of the view's current bitmap, then clears every
     * texel where that bitmap's pixel is exactly 0, so the texture shows only where the frame is
     * not empty. Both int arrays hold width times height entries: a 1000 by 1500 frame needs 1.5
     * million ints, about 6 MB per array. The view must already hold a bitmap, which onCreate
     * ensures by setting the frame first.
     */
    protected Bitmap applyTextureFill( int textureId )
    {
        Bitmap targetBitmap = stickerView.getBitmap();
        int width = targetBitmap.getWidth();
        int height = targetBitmap.getHeight();

        Rect rect = new Rect(0, 0, width, height);



        BitmapDrawable bmd = (BitmapDrawable)getResources().getDrawable( textureId );
        // REPEAT on both axes tiles the drawable at its own size across the whole rect instead of
        // stretching one copy.
        bmd.setTileModeXY( TileMode.REPEAT, TileMode.REPEAT );



        final Bitmap textureBitmap = Bitmap.createBitmap( rect.width(), rect.height(), Config.ARGB_8888 );
        final Canvas canvas = new Canvas( textureBitmap );
        bmd.setBounds( rect );
        bmd.draw( canvas );

        int numPixels = rect.width() * rect.height();
        int[] maskArray = new int[numPixels];
        int[] textureArray = new int[numPixels];
        // With the stride equal to the width, rows sit back to back, so index i is x = i % width
        // and y = i / width in both arrays. That keeps mask and texture aligned pixel by pixel.
        targetBitmap.getPixels( maskArray, 0, rect.width(), 0, 0, rect.width(), rect.height() );
        textureBitmap.getPixels( textureArray, 0, rect.width(), 0, 0, rect.width(), rect.height() );

        for (int i = 0; i < numPixels; i++) {
            int currPixel = maskArray[i];

            if (currPixel == 0)
                textureArray[i] = Color.TRANSPARENT;
        }
        //textureArray should contain the usable texture
        textureBitmap.setPixels( textureArray, 0, rect.width(), 0, 0, rect.width(), rect.height() );
        return textureBitmap;

    }

    /**
     * Decodes a drawable as dithered RGB_565, which has no alpha channel. scale chooses between
     * scaling to screen density (true) and keeping the resource's own pixel size (false). Any
     * decode exception is logged and null is returned.
     */
    private Bitmap loadStickerBitmap(int resourceId, boolean scale) {
        Bitmap stickerBitmap = null;
        try {
            Options option = new Options();
            option.inDither = true;
            option.inPreferredConfig = Bitmap.Config.RGB_565;
            option.inScaled = scale;
            stickerBitmap = BitmapFactory.decodeResource(getResources(), resourceId, option);
        } catch (Exception e) {
            Log.v("PhotoApp", "Error Getting Bitmap ", e);
        }

        return stickerBitmap;
    }

    /**
     * Called when an item on the screen is tapped; shows a menu of options for it.
     */
    @Override
    public void showStickerOptions(Object src, TouchHandler.TouchInfo touchInfo) {
        if(src != null){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Choose your option");
            // Photos get the R.array.Options menu. Anything else gets R.array.Options1, whose flip
            // items cast src to ShapeItem.
            if(src instanceof PhotoItem){
                builder.setItems(getResources().getStringArray(R.array.Options), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        bottomBarLayout.setVisibility(View.VISIBLE);
                        if(item==0){
                            // The effects output goes into the work directory under the source
                            // file's name: a label ending in beach.jpg gives
                            // WORK_DIRECTORY/beach.jpg. The tap and the item are kept so the 200
                            // result can find the slot, and handleBackAction deletes that
                            // directory when the screen closes.
                            savePath = EffectsConstants.WORK_DIRECTORY + File.separator + new File(touchInfo.getItem().getLabel()).getName();
                            touchedItem = touchInfo;
                            pendingObject = src;
                            openEffects(touchInfo.getItem().getLabel());
                        }
                        else if(item == 1){
                            // Adds another copy of the same source photo into the slot held in
                            // selectedRect.
                            addImageSticker(touchInfo.getItem().getLabel());
                        }
                        else if(item == 3){
                            unlockRectAt(touchInfo);
                        }
                        else if(item == 4){
                            for (int i = 0; i < stickerView.getNumberOfRectInFrame(); i++)
                                stickerView.lockRect(i);
                            stickerView.removeAllDrawn();

                        }


                    }
                });

            }else{
                builder.setItems(R.array.Options1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        if(item == 0){
                            // The moving item, not src, is the one removed. Its drawable is
                            // cleared and the view's moving item is reset so no further drag acts
                            // on it.
                            touchedItem = null;
                            stickerView.getMovingItem().setDrawable(null, 0);
                            stickerView.removeItem(stickerView.getMovingItem());
                            stickerView.setMovingItem(null);

                        }
                        else if(item == 1){
                            ShapeItem sticker = (ShapeItem) src;
                            Bitmap bitmap = sticker.getBitmap();
                            Matrix flip = new Matrix();
                            // postScale(-1, 1) mirrors left to right. createBitmap with that
                            // matrix builds a new bitmap of the same size, which replaces the
                            // item's drawable.
                            flip.postScale(-1f, 1f);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flip, false);
                            sticker.setDrawable(new BitmapDrawable(bitmap));
                            stickerView.invalidate();


                        }
                        else if(item == 2){
                            ShapeItem sticker = (ShapeItem) src;
                            Bitmap bitmap = sticker.getBitmap();
                            Matrix flip = new Matrix();
                            // postScale(1, -1) mirrors top to bottom, with the same replacement as
                            // the horizontal flip.
                            flip.postScale(1f, -1f);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flip, false);
                            sticker.setDrawable(new BitmapDrawable(bitmap));
                            stickerView.invalidate();

                        }
                    }
                });
            }

            AlertDialog alert = builder.create();
            alert.show();

        }


    }

    /**
     * Uses the same centre-and-size to view mapping as replaceImageSticker and unlocks the first
     * slot that contains the tap. A tap outside every slot unlocks nothing, and the save check
     * then still counts all slots as locked.
     */
    void unlockRectAt(TouchHandler.TouchInfo touchInfo){
        float[][] rects = EffectsConstants.getFrameRects(frameType);

        for(int i=0;i<rects.length;i++)
        {
            float cx = rects[i][0];
            float cy = rects[i][1];
            float width = rects[i][2];
            float height = rects[i][3];

            RectF dst = new RectF(cx - width / 2, cy - height / 2, cx + width / 2, height / 2 + cy);
            RectF newDest = mapRectToStickerSpace(screenSize, dst);
            if(newDest.contains(touchInfo.getX(), touchInfo.getY()))
            {
                stickerView.unlockRect(i);
                break;
            }
        }
    }

    /**
     * Starts the effects screen with the source path and the savePath chosen in
     * showStickerOptions. Its result comes back as request 200, where the file at savePath
     * replaces the tapped photo.
     */
    void openEffects(String inputPath)
    {
        Intent i = new Intent();
        i.putExtra("inputpath", inputPath);
        i.putExtra("savepath", savePath);
        i.setClass(this, EffectsActivity.class);
        startActivityForResult(i, 200);
    }

    /**
     * Scales a rect from frame-bitmap pixels to view coordinates. The shown frame is taken to be
     * the screen size minus bounds.left on each side horizontally and bounds.top on each side
     * vertically, and each ratio is that size over the bitmap size. Screen width 1080, bounds.left
     * 40 and bitmap width 500 give 1000 / 500 = 2.0, so src.left 60 maps to 60 * 2 + 40 = 160.
     */
    public RectF mapRectToStickerSpace(Point screenDimen, RectF src)
    {
        RectF dst = new RectF();
        Bitmap bitmap = stickerView.getBitmap();
        float wScreen = screenDimen.x, hScreen = screenDimen.y;

        // The view must already hold a bitmap. A width or height of 0 would make the float ratio
        // infinite.
        int hBmp = bitmap.getHeight();
        int wBmp = bitmap.getWidth();

        int hBmpThumb = (int)(hScreen - stickerView.bounds.top*2);
        int wBmpThumb = (int)(wScreen - stickerView.bounds.left*2);

        float hRatio = 1.0f*hBmpThumb/hBmp;
        float wRatio = 1.0f*wBmpThumb/wBmp;

        float left = src.left*wRatio + stickerView.bounds.left;
        float right = src.right*wRatio + stickerView.bounds.right;
        float top = src.top*hRatio + stickerView.bounds.top ;
        float bottom = src.bottom*hRatio + stickerView.bounds.bottom;
        dst.set(left, top, right, bottom);
        return dst;

    }

    /**
     * Decodes the resource with default options and places it as a ShapeItem at the centre of the
     * frame bitmap, measured in bitmap pixels. ShapeItems are the items the non-photo options menu
     * can flip.
     */
    @Override
    public void addStickerFromResource(int resourceId) {
        Bitmap b =  BitmapFactory.decodeResource(getResources(), resourceId);
        ShapeItem item = new ShapeItem(b, StickerActivity1.this.getResources());
        stickerView.addItem(item);
        int[] center = {stickerView.getBitmap().getWidth()/2, stickerView.getBitmap().getHeight()/2};
        stickerView.applyCenterToLast(StickerActivity1.this, true, center);
        stickerView.invalidate();
    }

    @Override
    public void onBackPressed() {
        handleBackAction();
    }
    /**
     * Children are deleted before the directory itself, because File.delete fails on a directory
     * that is not empty. The boolean results are dropped, so failed deletes go unnoticed.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        }

        fileOrDirectory.delete();
    }
    /**
     *
     * Drawing Functions
     */
    public void openDrawingTool() {

        // The picker is built on the first call and kept, so a call while it shows hides it.
        // brushSettings is null until onDrawingObjectSet has run once.
        if (drawHelper == null)
            drawHelper = new BrushPicker(StickerActivity1.this,
                DrawPreferences.load(this), true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                bottomBarLayout.setVisibility(View.VISIBLE);

            }
        }, StickerActivity1.this, brushSettings);

        // The picker view is added to the container only when it has no parent yet. Adding a view
        // that already has a parent throws IllegalStateException, and it stays attached between
        // show and hide.
        if (!drawHelper.isShowing()) {
            drawingView = drawHelper.getView();
            drawingContainer = (RelativeLayout) findViewById(R.id.colorRelative);
            drawingContainer.setClickable(true);
            if (drawingView.getParent() == null)
                drawingContainer.addView(drawingView);
            drawHelper.show();
        } else {
            drawingContainer.removeView(stickerView);
            drawHelper.hide();

        }
    }


    /**
     * Called by the brush picker with the chosen brush. The view starts drawing with it, and its
     * color, alpha, size, opacity and hardness are copied into a new BrushSettings. The container
     * is made non-clickable even when the object is null. drawingContainer is assigned only in
     * openDrawingTool, so that method must have run first.
     */
    @Override
    public void onDrawingObjectSet(Object drawingObject) {
        if (drawingObject != null) {
            stickerView.setDrawingObject(drawingObject);
            this.drawingObject = (Brush) drawingObject;
            strokeColor = this.drawingObject.getStrokeColor();
            strokeAlpha = this.drawingObject.getStrokeAlpha();
            // The brush size is truncated to an int, so 12.8 is stored as 12.
            brushSize = (int) this.drawingObject.getBrushSize();
            brushOpacity = this.drawingObject.getBrushOpacity();
            brushHardness = this.drawingObject.getBrushHardness();
            brushSettings = new BrushSettings();
            brushSettings.setStrokeColor(strokeColor);
            brushSettings.setStrokeAlpha(strokeAlpha);
            brushSettings.setBrushSize(brushSize);
            brushSettings.setBrushOpacity(brushOpacity);
            brushSettings.setBrushHardness(brushHardness);

        }

        drawingContainer.setClickable(false);
    }
    /**
     * Each back press turns freehand mode off and closes only the first open panel, checked in the
     * order edit options, stickers, text, freehand, texture. Only when none is open does it delete
     * the effects work directory, which also removes any edited copies, and then finish the
     * activity.
     */
    private void handleBackAction()
    {
        stickerView.setFreeHandDrawMode(false);
        if(editOptionsLayout.isShown()) {
            editOptionsLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.VISIBLE);


        }
        else if(stickerOptionsView.isShown()) {
            stickerScroll.setVisibility(View.GONE);
            stickerOptionsView.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.VISIBLE);
        }
        else if(bottomExpandedLayout.isShown()) {
            bottomExpandedLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.VISIBLE);
        }
        else if(freehandTopBar.isShown())
        {
            freehandTopBar.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.VISIBLE);
        }
        else if(textureOptionView.isShown())
        {
            textureOptionView.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.VISIBLE);
        }
        else{
            if (AdManager.shouldShowAd(getApplication()))
                AdManager.showAd();
            File dir = new File(EffectsConstants.WORK_DIRECTORY);
            deleteRecursive(dir);
            finish();
        }


    }

    /**
     * The field initializers run on the UI thread when the task is built, so the target path is
     * fixed at the save click: external storage, then the image_path string, then the time-based
     * name.
     */
    public class SaveCollageTask extends AsyncTask<Void, Void, Void> {

        Bitmap bitmap;

        String filePath = Environment.getExternalStorageDirectory().toString()
                + getString(R.string.image_path) + StickerActivity1.generateFileName();
        File myFile = new File(filePath);
        boolean saved = false;

        public SaveCollageTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        protected void onPreExecute() {
            savingDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A recycled bitmap is skipped and saved stays false, which leads to the warning
            // toast.
            if (!bitmap.isRecycled()) {

                bitmap = cropBitmap(bitmap);
                // mkdirs creates any missing parent folders. Its result is not checked, so a
                // failure shows up as the FileOutputStream exception below.
                myFile.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(myFile)) {
                    // PNG is lossless, so the quality value of 90 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.flush();
                    saved = true;
                } catch (Exception e) {
                    saved = false;
                    e.printStackTrace();
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            savingDialog.dismiss();

            // On success an ad can take the place of the success toast. A failure always shows the
            // warning.
            if (saved) {
                if (AdManager.shouldShowAd(getApplication()))// This line is used to give the decision to show Ad at this point of time
                    AdManager.showAd();
                else
                    Toast.makeText(StickerActivity1.this, StickerActivity1.this.getString(R.string.saved_msg),
                            Toast.LENGTH_LONG).show();
            } else
                Toast.makeText(StickerActivity1.this, StickerActivity1.this.getString(R.string.saved_warning_msg),
                        Toast.LENGTH_LONG).show();

            // The bitmap is recycled on the UI thread after the dialog closes, and the field is
            // cleared so it cannot be drawn again.
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            super.onPostExecute(result);
        }

    }

}
