/*
 * A custom view that builds a collage in layers: photo items at the bottom, then a background mask
 * image letterboxed over them with an optional texture and frame, then tap buttons for adding
 * photos, then overlay and shape items, then freehand brush strokes. All items share one list, and
 * its order is the drawing order; selecting an item moves it to the end. TouchHandler drives the
 * TouchListener callbacks below to find, move, scale and rotate items. The buttons are built once,
 * on the first draw with a background, at frame points mapped through mapPoint, and they report
 * taps through ButtonClickListener. In freehand mode, touches instead create brushes whose
 * finished strokes move between an undo list and a redo list.
 */
package com.km.splitphotocollages.Objects;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.km.drawonphotolib.brushes.BlurBrush;
import com.km.drawonphotolib.brushes.Brush;
import com.km.drawonphotolib.brushes.CalligraphyBrush;
import com.km.drawonphotolib.brushes.ChalkBrush;
import com.km.drawonphotolib.brushes.CrayonBrush;
import com.km.drawonphotolib.brushes.DashBrush;
import com.km.drawonphotolib.brushes.DotBrush;
import com.km.drawonphotolib.brushes.HeartBrush;
import com.km.drawonphotolib.brushes.InkBrush;
import com.km.drawonphotolib.brushes.MarkerBrush;
import com.km.drawonphotolib.brushes.NeonBrush;
import com.km.drawonphotolib.brushes.PatternBrush;
import com.km.drawonphotolib.brushes.PenBrush;
import com.km.drawonphotolib.brushes.PencilBrush;
import com.km.drawonphotolib.brushes.SketchBrush;
import com.km.drawonphotolib.brushes.SprayBrush;
import com.km.drawonphotolib.brushes.StampBrush;
import com.km.drawonphotolib.brushes.StarBrush;
import com.km.drawonphotolib.brushes.TextureBrush;
import com.km.drawonphotolib.brushstyles.BrushStyle;
import com.km.splitphotocollages.Objects.PhotoItem.Transform;
import com.km.splitphotocollages.common.EffectsConstants;
import com.km.splitphotocollages.common.TouchHandler;
import com.km.splitphotocollages.common.TouchHandler.TouchInfo;
import com.km.splitphotocollages.common.TouchHandler.TouchListener;
import com.km.splitphotocollages.util.OverlayItem;
import com.km.splitphotocollages.util.ShapeItem;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View implements TouchListener {

    /**
     * stickerBitmap is the image for each add-photo button. background is the mask that sets the
     * letterbox bounds, and texture and frame are drawn over it in the same rectangle.
     */
    private Bitmap stickerBitmap, background, frame, texture;

    /**
     * mapPoint reads x as the full drawn width and y as the full drawn height, including margins.
     */
    private Point anchorPoint;
    private int frameType;
    private TapListener tapListener;
    /**
     * The sticker or overlay last taken by touch; photos never become the moving item.
     */
    private ShapeItem movingItem;

    /**
     * Holds PhotoItem, OverlayItem and ShapeItem entries. The end of the list is drawn last within
     * each layer and is searched first by findItemAt.
     */
    private ArrayList<Object> items = new ArrayList<Object>();
    private TouchHandler touchHandler = new TouchHandler(this);
    private TouchInfo touchInfo = new TouchInfo();
    private Context context;

    private boolean showControls = true;
    /**
     * Bit mask read by fillTransform. Bit 2 picks between the averaged size and the separate x/y
     * sizes, and bit 1 is passed as the flag next to the rotation. The default of 1 gives the
     * averaged size with that flag true.
     */
    private int transformFlags = 1;
    private Paint handlePaint = new Paint();

    /**
     * Static, so it is shared by every instance. It holds the top offset from the first draw that
     * has a background.
     */
    public static int frameTop;
    private boolean freeHandMode;

    private ButtonClickListener buttonClickListener;
    public RectF bounds = new RectF();
    public ArrayList<Object> extras;

    /**
     * The add-photo buttons, one per frame point, each with a 1-based index.
     */
    private ArrayList<StickerItem> rects = new ArrayList<StickerItem>();
    /**
     * rectsCreated makes the buttons get built only once. rectsLocked hides every button and also
     * stops them being built.
     */
    private boolean rectsCreated = false;
    public boolean rectsLocked = false;

    private Paint pathPaint;
    private Path mPath;
    private int currentColor = Color.WHITE;
    /**
     * Strokes taken off undoStack by undo, waiting to be put back by redo.
     */
    private ArrayList<Brush> redoStack;
    public StickerView(Context context) {
        this(context, null);
        this.context = context;
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * All construction ends here; pathPaint strokes mPath and follows setBrushSize and setDrawColor.
     */
    public StickerView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        this.context = context;

        pathPaint = new Paint();
        // brushSize already holds its initial value of 10 here, because field initializers run
        // right after super() returns.
        pathPaint.setStrokeWidth(brushSize);
        pathPaint.setAntiAlias(true);
        pathPaint.setDither(true);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setColor(currentColor);

        mPath = new Path();

        extras = new ArrayList<Object>();
        redoStack = new ArrayList<Brush>();
    }

    /**
     * Appends the item, so applyToLast, applyToLastScaled or applyCenterToLast can then act on it.
     */
    public void addItem(Object item) {
        items.add(item);
    }

    public void applyToLast(Context ct, RectF bounds) {
        Resources res = ct.getResources();
        // An empty list makes the size - 1 lookups throw IndexOutOfBoundsException.
        int size = items.size();

        // With null bounds, only a PhotoItem gets a random placement, and any other item is left
        // untouched. With bounds given, every non-photo entry is cast to OverlayItem.
        if (bounds == null) {
            if (items.get(size - 1) instanceof PhotoItem) {
                ((PhotoItem) items.get(size - 1)).placeRandomly(res);
            }
        } else {
            if (items.get(size - 1) instanceof PhotoItem) {
                ((PhotoItem) items.get(size - 1)).placeInBounds(res, bounds);
            } else {
                ((OverlayItem) items.get(size - 1)).placeInBounds(res, bounds);
            }
        }
    }

    /**
     * Same rules as applyToLast, but a PhotoItem is placed with placeRotated using
     * angle.
     */
    public void applyToLastScaled(Context ct, RectF bounds, int angle) {
        Resources res = ct.getResources();
        // Empty list behaves as in applyToLast: the size - 1 lookup throws.
        int size = items.size();

        if (bounds == null) {
            if (items.get(size - 1) instanceof PhotoItem) {
                ((PhotoItem) items.get(size - 1)).placeRandomly(res);
            }
        } else {
            if (items.get(size - 1) instanceof PhotoItem) {
                ((PhotoItem) items.get(size - 1)).placeRotated(res, bounds, angle);
            } else {

                ((OverlayItem) items.get(size - 1)).placeInBounds(res, bounds);
            }
        }
    }

    /**
     * Every non-ShapeItem entry scanned before the match must be an OverlayItem, and the entry
     * that gets the center must be a ShapeItem.
     */
    public void applyCenterToLast(Context ct, boolean changeLatest, int[] center) {
        Resources res = ct.getResources();
        int size = items.size();
        // With changeLatest set, only the final entry is touched, and only when it is a ShapeItem.
        if (changeLatest) {
            if (items.get(size - 1) instanceof ShapeItem) {
                ((ShapeItem) items.get(size - 1)).applyCenter(res, center);
            }
        } else {

            // Example: for [shape, overlay (selected), shape], the scan stops at index 1 and entry
            // 0 gets the center.
            for (int i = 0; i < items.size(); i++) {

                if (items.get(i) instanceof ShapeItem) {

                    // Stops at the first selected entry or at the last one. The center goes to the
                    // entry before it, e.g. a match at index 3 moves index 2, or to entry 0 itself
                    // when the match is at 0.
                    if (((ShapeItem) items.get(i)).isSelected() || items.size() == i + 1) {
                        if (i != 0) {
                            ((ShapeItem) items.get(i - 1)).applyCenter(res, center);
                        } else {
                            ((ShapeItem) items.get(i)).applyCenter(res, center);
                        }
                        break;
                    }
                } else {
                    // An OverlayItem entry uses the same stopping rule, but the entry that
                    // receives the center is still cast to ShapeItem.
                    if (((OverlayItem) items.get(i)).isSelected() || items.size() == i + 1) {
                        if (i != 0) {
                            ((ShapeItem) items.get(i - 1)).applyCenter(res, center);
                        } else {
                            ((ShapeItem) items.get(i)).applyCenter(res, center);
                        }
                        break;
                    }
                }

            }

        }
    }

    /**
     * notifyTap calls this listener without a null check, so it must be set before TouchHandler
     * reports a tap.
     */
    public void setOnTapListener(TapListener listener) {
        tapListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // count is taken once and reused for the overlay and shape pass further down.
        int count = items.size();

        for (int i = 0; i < count; i++) {
            // Each photo draws inside its own try, so one failure is logged and the remaining
            // photos still draw.
            try {
                if (items.get(i) instanceof PhotoItem) {
                    ((PhotoItem) items.get(i)).draw(canvas);
                }
            } catch (Exception ex) {
                Log.v("KM", "Error drawing");
            }
        }

        if (background != null) {
            // Same fitting as EffectsView.onDraw: fit to the width, then fall back to the height
            // when the image would be too tall.
            float bitmapRatio = background.getWidth() * 1.0f / background.getHeight();

            float drawHeight = getWidth() / bitmapRatio;
            float drawWidth = getWidth();

            bounds.top = (getHeight() - drawHeight) / 2;
            bounds.bottom = (getHeight() - drawHeight) / 2;
            // left and right are reset on every pass, so the width-fitted case starts from 0 even
            // after an earlier height-fitted pass.
            bounds.left = 0;
            bounds.right = 0;

            if (drawHeight > getHeight()) {
                drawHeight = getHeight();
                drawWidth = getHeight() * bitmapRatio;

                bounds.left = (getWidth() - drawWidth) / 2;
                bounds.right = (getWidth() - drawWidth) / 2;
                bounds.top = 0;
                bounds.bottom = 0;
            }

            Rect dst = new Rect((int) (bounds.left), (int) (bounds.top), (int) (drawWidth + bounds.left),
                    (int) (drawHeight + bounds.top));

            // frameTop is latched on the first draw only, so later changes in size do not update
            // it.
            if (!frameInitialized) {
                frameTop = (int) bounds.top;
                frameInitialized = true;
            }

            // The clip is not restored within this method, so the buttons, items, strokes and
            // handles drawn after it are also limited to the image rectangle.
            canvas.clipRect(dst);
            // The background is drawn over the photos, so a photo shows only where the background
            // is transparent.
            canvas.drawBitmap(background, null, dst, null);
            if (texture != null) {
                canvas.drawBitmap(texture, null, dst, null);
            }
            if (frame != null) {
                canvas.drawBitmap(frame, null, dst, null);
            }

            // create the sticker buttons once, at the frame's points

            if (!rectsLocked) {

                if (!rectsCreated) {
                    // mapPoint dereferences anchorPoint, and StickerItem reads the size of
                    // stickerBitmap, so setStickerSource must run before the first draw that has a
                    // background.
                    float[][] points = EffectsConstants.getPoints(frameType);

                    for (int i = 0; i < points.length; i++) {
                        float x = points[i][0];
                        float y = points[i][1];

                        PointF mappedPoint = mapPoint(anchorPoint, x, y);

                        StickerItem rect = new StickerItem(stickerBitmap, mappedPoint.x, mappedPoint.y);
                        // The index is 1-based because it is passed unchanged to
                        // onAddImageRequested. lockRect and isRectLocked take 0-based positions.
                        rect.index = i + 1;
                        rect.total = points.length;
                        rects.add(rect);
                    }

                    // This is never reset in this view, so changing the frame type or anchor later
                    // does not rebuild the buttons.
                    rectsCreated = true;
                }

            }

        }

        // rectsLocked hides all buttons at once, while the hidden flag hides one, as set by
        // lockRect.
        if (!rectsLocked)
            for (int i = 0; i < rects.size(); i++) {
                if (!rects.get(i).hidden)
                    rects.get(i).draw(canvas);
            }

        // Overlays and shapes share one pass, so among them the list order alone decides which is
        // on top.
        for (int i = 0; i < count; i++) {
            if (items.get(i) instanceof OverlayItem) {
                ((OverlayItem) items.get(i)).draw(canvas);
            } else if (items.get(i) instanceof ShapeItem) {
                ((ShapeItem) items.get(i)).draw(canvas);
            }
        }

        // Finished strokes are drawn first, then the stroke in progress, or the template passed to
        // setDrawingObject, so the newest ink appears on top.
        for (Brush stroke : undoStack) {
            stroke.draw(canvas);
        }
        
        if (brush != null){
        	brush.draw(canvas);
        }

        canvas.drawPath(mPath, pathPaint);

        if (showControls) {
            drawHandles(canvas);
        }
    }

    private void drawHandles(Canvas canvas) {
        // Handles are shown only while TouchHandler reports an active touch. At most two circles
        // are drawn.
        if (touchInfo.isActive()) {
            handlePaint.setColor(Color.GREEN);
            handlePaint.setStrokeWidth(1);
            handlePaint.setStyle(Paint.Style.STROKE);
            handlePaint.setAntiAlias(true);

            float[] x = touchInfo.getXs();
            float[] y = touchInfo.getYs();
            float[] radius = touchInfo.getRadii();

            int count = Math.min(touchInfo.getCount(), 2);
            for (int i = 0; i < count; i++) {
                float x1 = x[i];
                float y1 = y[i];
                // The reported radius is multiplied by 40: a radius of 0.5 gives a 20-pixel
                // circle.
                float radius1 = radius[i] * 20.0f * 2.0f;
                canvas.drawCircle(x1, y1, radius1, handlePaint);
            }
            if (count == 2) { // connect the two touch points
                handlePaint.setStrokeWidth(2);
                canvas.drawLine(x[0], y[0], x[1], y[1], handlePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // In freehand mode every event is consumed and true is returned, so buttons and items get
        // no touches until the mode is turned off.
        if (freeHandMode) {
            // The action is compared without masking. Only DOWN, MOVE and UP match, and other
            // codes, such as a second finger going down, only trigger a redraw.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each down replaces brush with a new instance of the selected style, built
                    // from the settings copied in setDrawingObject. If no style matches, brush
                    // keeps its previous value.
                    if (brushType == BrushStyle.PEN) {
                        brush = new PenBrush();
                        brush.setColor(brushColor);
                        brush.setSize(brushSize);
                        brush.handleTouch(event);
                    } else if (brushType == BrushStyle.MARKER) {
                        brush = new MarkerBrush();
                        brush.setColor(brushColor);
                        brush.setSize(brushSize);
                        brush.handleTouch(event);
                    } else if (brushType == BrushStyle.PENCIL) {
                        brush = new PencilBrush();
                        brush.setColor(brushColor);
                        brush.setSize(brushSize);
                        brush.handleTouch(event);
                    } else if (brushType == BrushStyle.CRAYON) {
                        brush = new CrayonBrush();
                        brush.setColor(brushColor);
                        brush.setSize(brushSize);
                        brush.handleTouch(event);
                    } else if (brushType == BrushStyle.PATTERN) {
                        // Pattern and texture brushes are sized from the current view dimensions.
                        brush = new PatternBrush(getWidth(), getHeight());
                        brush.setColor(brushColor);
                        brush.setSize(brushSize);
                        brush.handleTouch(event);
                    } else if (brushType == BrushStyle.TEXTURE) {
                        brush = new TextureBrush(getWidth(), getHeight());
                        brush.setColor(brushColor);
                        brush.setSize(brushSize);
                        brush.handleTouch(event);
                    } else if (brushType == BrushStyle.BLUR) {
                        brush = new BlurBrush();
                        brush.setColor(brushColor);
                        brush.setSize(brushSize);
                        // Only the blur brush receives the scale value. Spray, dots, stars, hearts
                        // and stamp receive the density value.
                        brush.setScale(brushScale);
                        brush.handleTouch(event);
                    } else if (brushType == BrushStyle.NEON) {
                        brush = new NeonBrush();
                        brush.setColor(brushColor);
                        brush.setSize(brushSize);
                        brush.handleTouch(event);
                    } else if (brushType == BrushStyle.CHALK) {
                        brush = new ChalkBrush();
                        brush.setColor(brushColor);
                        brush.setSize(brushSize);
                        brush.handleTouch(event);
                    } else if (brushType == BrushStyle.INK) {
                        brush = new InkBrush();
                        brush.setColor(brushColor);
                        brush.setSize(brushSize);
                        brush.handleTouch(event);
                    } else if (brushType == BrushStyle.CALLIGRAPHY) {
                        brush = new CalligraphyBrush();
                        brush.setColor(brushColor);
                        brush.setSize(brushSize);
                        brush.handleTouch(event);
                    } else if (brushType == BrushStyle.SKETCH) {
                        brush = new SketchBrush();
                        brush.setColor(brushColor);
                        brush.setSize(brushSize);
                        brush.handleTouch(event);
                    } else if (brushType == BrushStyle.DASH) {
                        brush = new DashBrush();
                        brush.setColor(brushColor);
                        brush.setSize(brushSize);
                        brush.handleTouch(event);
                    } else if (brushType == BrushStyle.SPRAY) {
                        brush = new SprayBrush();
                        brush.setColor(brushColor);
                        brush.setSize(brushSize);
                        brush.setDensity(brushDensity);
                        brush.handleTouch(event);
                    } else if (brushType == BrushStyle.DOTS) {
                        brush = new DotBrush();
                        brush.setColor(brushColor);
                        brush.setSize(brushSize);
                        brush.setDensity(brushDensity);
                        brush.handleTouch(event);
                    } else if (brushType == BrushStyle.STARS) {
                        brush = new StarBrush();
                        brush.setColor(brushColor);
                        brush.setSize(brushSize);
                        brush.setDensity(brushDensity);
                        brush.handleTouch(event);
                    } else if (brushType == BrushStyle.HEARTS) {
                        brush = new HeartBrush();
                        brush.setColor(brushColor);
                        brush.setSize(brushSize);
                        brush.setDensity(brushDensity);
                        brush.handleTouch(event);
                    } else if (brushType == BrushStyle.STAMP) {
                        // The stamp brush also needs the Context and uses a round stroke cap.
                        brush = new StampBrush(context);
                        brush.setColor(brushColor);
                        brush.setSize(brushSize);
                        brush.setDensity(brushDensity);
                        brush.setStrokeCap(Paint.Cap.ROUND);
                        brush.handleTouch(event);
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move without a preceding down that created a brush is ignored.
                    if (brush != null){
                    	brush.handleTouch(event);
                    }
                    
                    break;
                case MotionEvent.ACTION_UP:
                    if (brush != null ){
                    	// The stroke is put on the undo list before its final UP is handled.
                    	// Drawing a new stroke leaves redoStack as it is.
                    	undoStack.add(brush);
                    	brush.handleTouch(event);
                    	brush = null;
                    }
                    
                    break;
            }

            invalidate();
            return true;
        } else {
            // Only a down event can hit a button. A hit is consumed, so TouchHandler never sees
            // that gesture's down event.
            boolean result = false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float x = event.getRawX();
                float y = event.getRawY();

                for (int i = 0; i < rects.size(); i++) {
                    StickerItem rect = rects.get(i);

                    if (rect != null) {
                        if (rect.contains(x, y) && !rect.hidden) {
                            result = true;
                            // buttonClickListener is called without a null check, so it must be
                            // set before the buttons can be tapped.
                            buttonClickListener.onAddImageRequested(frameType, rect.index);
                            break;
                        }
                    }

                }

                if (result)
                    return true;
            }

            // TouchHandler was constructed with this view as its TouchListener, so the overridden
            // callbacks below serve it.
            return touchHandler.handleTouch(event);
        }

    }

    public void setOnButtonClickListener(ButtonClickListener listener) {
        buttonClickListener = listener;
    }

    @Override
    public Object findItemAt(TouchInfo touchInfo) {
        // Overlays and shapes are searched before any photo, both from the end of the list.
        // Example: for [overlay, photo] both under the point, the overlay is returned even though
        // the photo comes later. Returns null when nothing contains the point.
        float x = touchInfo.getX();
        float y = touchInfo.getY();
        int n = items.size();
        for (int i = n - 1; i >= 0; i--) {
            Object o = items.get(i);
            if (o instanceof OverlayItem) {
                if (((OverlayItem) o).containsPoint(x, y)) {
                    return o;
                }
            } else if (o instanceof ShapeItem) {
                if (((ShapeItem) o).containsPoint(x, y)) {
                    return o;
                }
            }

        }

        for (int i = n - 1; i >= 0; i--) {
            Object o = items.get(i);
            if (o instanceof PhotoItem) {
                if (((PhotoItem) o).containsPoint(x, y)) {
                    return o;
                }
            }
        }
        return null;
    }

    @Override
    public void selectItem(Object item, TouchInfo touchInfo) {
        // The item is moved to the end, so it draws on top within its layer and wins the next hit
        // test. A null item only copies the touch info.
        this.touchInfo.copyFrom(touchInfo);
        if (item != null) {
            items.remove(item);
            items.add(item);
        }
        // movingItem changes only for ShapeItem entries, so selecting a photo keeps the previous
        // value.
        if (item instanceof ShapeItem) {
            movingItem = (ShapeItem) item;
        }
        invalidate();
    }

    public ShapeItem getMovingItem() {
        return movingItem;
    }

    public void setMovingItem(ShapeItem item) {
        movingItem = item;
    }

    @Override
    public void fillTransform(Object item, Transform transform) {
        if (item instanceof OverlayItem) {
            OverlayItem overlayItem = (OverlayItem) item;
            // The averaged size is the mean of the two sizes: sizeX 2 and sizeY 4 give 3.
            transform.setAll(overlayItem.getX(), overlayItem.getY(), (transformFlags & 2) == 0,
                    (overlayItem.getSizeX() + overlayItem.getSizeY()) / 2.0f, (transformFlags & 2) != 0,
                    overlayItem.getSizeX(), overlayItem.getSizeY(),
                    (transformFlags & 1) != 0, overlayItem.getRotation());
        } else if (item instanceof ShapeItem) {
            ShapeItem shapeItem = (ShapeItem) item;
            transform.setAll(shapeItem.getX(), shapeItem.getY(), (transformFlags & 2) == 0,
                    (shapeItem.getSizeX() + shapeItem.getSizeY()) / 2.0f, (transformFlags & 2) != 0,
                    shapeItem.getSizeX(), shapeItem.getSizeY(),
                    (transformFlags & 1) != 0, shapeItem.getRotation());
        } else {
            // Any item that is neither an overlay nor a shape is cast to PhotoItem, which reports
            // its center and scale instead of a position and size.
            PhotoItem photoItem = (PhotoItem) item;
            transform.setAll(photoItem.getCenterX(), photoItem.getCenterY(),
                    (transformFlags & 2) == 0,
                    (photoItem.getScaleX() + photoItem.getScaleY()) / 2.0f, (transformFlags & 2) != 0,
                    photoItem.getScaleX(), photoItem.getScaleY(),
                    (transformFlags & 1) != 0, photoItem.getRotation());
        }
    }

    @Override
    public boolean transformItem(Object item, Transform transform, TouchInfo touchInfo) {
        this.touchInfo.copyFrom(touchInfo);
        boolean result;
        if (item instanceof ShapeItem) {
            result = ((ShapeItem) item).applyTransform(transform);
        } else if (item instanceof PhotoItem) {
            result = ((PhotoItem) item).applyTransform(transform);
        } else {
            result = ((OverlayItem) item).applyTransform(transform);
        }
        // A redraw is requested only when the item reports that the transform changed it.
        if (result) {
            invalidate();
        }
        return result;
    }

    public Bitmap getBitmap() {
        return background;
    }

    /**
     * Always returns 0. This background is the mask that the letterbox bounds and mapPoint are
     * computed from.
     */
    public int setBitmap(Bitmap bitmap) {
        this.background = bitmap;
        invalidate();
        return 0;
    }

    /**
     * The values are used only when the buttons are first built, so calling this after that build
     * changes nothing on screen.
     */
    public void setStickerSource(int frameType, Bitmap bitmap, Point anchorpoint) {
        this.frameType = frameType;
        this.stickerBitmap = bitmap;
        this.anchorPoint = anchorpoint;
    }

    /**
     * Converts a point in mask-bitmap pixels to view coordinates, using the bounds offsets from
     * the current draw. Example: an anchor of (1080,1920), a bounds top of 360, a left of 0 and a
     * 1000x1200 mask give an area of 1080x1200, so (500,600) maps to (540,960).
     */
    public PointF mapPoint(Point anchorPoint, float x, float y) {
        PointF result = new PointF();
        Bitmap maskBitmap = getBitmap();
        float drawnWidth = anchorPoint.x;
        float drawnHeight = anchorPoint.y;

        int h = maskBitmap.getHeight();
        int w = maskBitmap.getWidth();

        // The margin is subtracted twice, once for each side. The int cast drops any fraction.
        drawnHeight = (int) (drawnHeight - (bounds.top) * 2);
        drawnWidth = (int) (drawnWidth - (bounds.left) * 2);

        x = drawnWidth / w * x + bounds.left;
        y = y * (drawnHeight / h) + bounds.top;
        result.x = x;
        result.y = y;

        return result;
    }

    public void setFrame(Bitmap frameBitmap) {
        frame = frameBitmap;
    }

    public Bitmap getFrame() {
        return frame;
    }

    public ArrayList<Object> getImages() {
        return items;
    }

    public void setTexture(Bitmap textureBitmap) {
        this.texture = textureBitmap;
    }

    public Bitmap getTexture() {
        return texture;
    }

    @Override
    public void notifyTap(Object selectedObject, TouchInfo touchInfo) {
        tapListener.showStickerOptions(selectedObject, touchInfo);
    }

    public interface TapListener {
        public abstract void showStickerOptions(Object selectedObject, TouchInfo touchInfo);
    }

    public interface ButtonClickListener {
        public abstract void onAddImageRequested(int frameType, int rectIndex);
    }

    /**
     * Only the first occurrence is removed, and the view is then redrawn.
     */
    public void removeItem(Object object) {
        items.remove(object);
        invalidate();
    }

    /**
     * rectIndex is the 0-based position in rects, one less than the 1-based rect.index passed to
     * onAddImageRequested.
     */
    public void lockRect(int rectIndex) {
        // Takes a 0-based position. An out-of-range value throws IndexOutOfBoundsException.
        rects.get(rectIndex).hidden = true;
    }

    public void unlockRect(int rectIndex) {
        rects.get(rectIndex).hidden = false;
    }

    /**
     * Makes sure frameTop is set only once, in onDraw.
     */
    boolean frameInitialized = false;

    public void setFreeHandDrawMode(boolean mode) {
        freeHandMode = mode;
    }

    /**
     * Settings for the next brush, copied from the template in setDrawingObject. brushSize also
     * sets the pathPaint stroke width.
     */
    private int brushColor;
    private int brushSize = 10;
    private int brushDensity;
    private float brushScale;
    private int brushType;
    
    /**
     * Finished strokes in drawing order, with the newest last.
     */
    private List<Brush> undoStack = new ArrayList<Brush>();

    
    /**
     * Affects pathPaint and brushes created later, but not a brush already in progress.
     */
    public void setBrushSize(int brushSize) {
        this.brushSize = brushSize;
        pathPaint.setStrokeWidth(this.brushSize);

        invalidate();
    }

    /**
     * Changes only pathPaint. Brushes take their color from brushColor, which only
     * setDrawingObject sets.
     */
    public void setDrawColor(int color) {
        this.currentColor = color;
        pathPaint.setColor(currentColor);

        invalidate();
    }

    /**
     * Moves the newest stroke to redoStack. On an empty list nothing happens.
     */
    public void undo() {
        if (undoStack.size() > 0) {
            redoStack.add(undoStack.remove(undoStack.size() - 1));
            invalidate();
        }

    }

    /**
     * Drops every freehand stroke and the strokes waiting for redo.
     */
    public void removeAllDrawn() {
        // Without clearing redoStack, redo could bring back strokes after everything was removed.
        undoStack.clear();
        redoStack.clear();
        invalidate();
    }

    /**
     * Moves the stroke most recently undone back to the top of undoStack. On an empty list nothing
     * happens.
     */
    public void redo() {
        if (redoStack.size() > 0) {
            undoStack.add(redoStack.remove(redoStack.size() - 1));
            invalidate();
        }

    }

    /**
     * Returns 0 until the first draw that has a background has built the buttons.
     */
    public int getNumberOfRectInFrame() {
        return rects.size();
    }

    /**
     * Takes the same 0-based position as lockRect. True means the button is hidden.
     */
    public boolean isRectLocked(int currentRect) {

        return rects.get(currentRect).hidden;
    }

    /**
     * The argument must be a Brush, or the cast throws ClassCastException. It becomes the drawn
     * brush until the next down replaces it with a new instance built from the settings copied
     * here.
     */
    public void setDrawingObject(  Object obj) {
    	
    	brush = (Brush) obj;
    	brushColor = brush.getColor();
        brushSize = brush.getSize();
        brushScale = brush.getScale();
        brushDensity = brush.getDensity();
        brushType = brush.getType();
    }
    
    private Brush brush;
}
