/*
 * Stand-in for the freehand drawing library's BrushPicker: a panel that lists the brush styles
 * by name. Picking one builds that brush with the current colour and size and hands it to the
 * DrawingObjectListener.
 */
package com.km.drawonphotolib;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.km.drawonphotolib.brushstyles.DrawingObjectListener;
import com.km.drawonphotolib.model.BrushSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel (getView) is a ScrollView around a vertical list of TextViews, one per style in
 * BrushStyle order; the same views are in styleViews. It starts hidden: show makes it visible.
 * The colour and size start from the last settings when given, else from the pen colour and a
 * size of 10.
 */
public class BrushPicker {

    /**
     * Told about colour picks and about the panel closing.
     */
    public interface Listener {
        void onColorPicked(BrushPicker view, int color);

        void onClosed(BrushPicker view);
    }

    private static final String[] NAMES = { "Pen", "Marker", "Pencil", "Crayon", "Pattern", "Texture", "Blur",
            "Neon", "Chalk", "Ink", "Calligraphy", "Sketch", "Dash", "Spray", "Dots", "Stars", "Hearts", "Stamp" };
    private static final int[] STYLES = { BrushStyle.PEN, BrushStyle.MARKER, BrushStyle.PENCIL, BrushStyle.CRAYON,
            BrushStyle.PATTERN, BrushStyle.TEXTURE, BrushStyle.BLUR, BrushStyle.NEON, BrushStyle.CHALK,
            BrushStyle.INK, BrushStyle.CALLIGRAPHY, BrushStyle.SKETCH, BrushStyle.DASH, BrushStyle.SPRAY,
            BrushStyle.DOTS, BrushStyle.STARS, BrushStyle.HEARTS, BrushStyle.STAMP };

    /** One clickable TextView per brush style, in BrushStyle order (Pen first, Stamp last). */
    public final List<View> styleViews = new ArrayList<View>();

    private final Activity activity;
    private final View.OnClickListener onClose;
    private final DrawingObjectListener listener;
    private final ScrollView panel;
    private boolean showing;
    private int color;
    private int size = 10;
    private Brush brush;

    /**
     * The third argument is taken as the callers pass it and changes nothing here.
     */
    public BrushPicker(Activity activity, int penColor, boolean option, View.OnClickListener onClose,
            DrawingObjectListener listener, BrushSettings last) {
        this.activity = activity;
        this.onClose = onClose;
        this.listener = listener;
        color = penColor;
        if (last != null) {
            color = last.getStrokeColor();
            size = last.getBrushSize();
        }

        float dp = activity.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.argb(230, 30, 30, 30));
        for (int i = 0; i < NAMES.length; i++) {
            final int style = STYLES[i];
            TextView item = new TextView(activity);
            item.setText(NAMES[i]);
            item.setTextColor(Color.WHITE);
            item.setTextSize(16);
            item.setPadding((int) (16 * dp), (int) (10 * dp), (int) (16 * dp), (int) (10 * dp));
            item.setClickable(true);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pick(style, view);
                }
            });
            list.addView(item);
            styleViews.add(item);
        }
        panel = new ScrollView(activity);
        panel.addView(list);
        panel.setVisibility(View.GONE);
    }

    private void pick(int style, View view) {
        brush = createBrush(style);
        brush.setColor(color);
        brush.setSize((float) size);
        listener.onDrawingObjectSet(brush);
        hide();
        onClose.onClick(view);
    }

    private Brush createBrush(int style) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        switch (style) {
            case BrushStyle.MARKER:
                return new MarkerBrush();
            case BrushStyle.PENCIL:
                return new PencilBrush();
            case BrushStyle.CRAYON:
                return new CrayonBrush();
            case BrushStyle.PATTERN:
                return new PatternBrush(metrics.widthPixels, metrics.heightPixels);
            case BrushStyle.TEXTURE:
                return new TextureBrush(metrics.widthPixels, metrics.heightPixels);
            case BrushStyle.BLUR:
                return new BlurBrush();
            case BrushStyle.NEON:
                return new NeonBrush();
            case BrushStyle.CHALK:
                return new ChalkBrush();
            case BrushStyle.INK:
                return new InkBrush();
            case BrushStyle.CALLIGRAPHY:
                return new CalligraphyBrush();
            case BrushStyle.SKETCH:
                return new SketchBrush();
            case BrushStyle.DASH:
                return new DashBrush();
            case BrushStyle.SPRAY:
                return new SprayBrush();
            case BrushStyle.DOTS:
                return new DotBrush();
            case BrushStyle.STARS:
                return new StarBrush();
            case BrushStyle.HEARTS:
                return new HeartBrush();
            case BrushStyle.STAMP:
                return new StampBrush(activity);
            default:
                return new PenBrush();
        }
    }

    public View getView() {
        return panel;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        panel.setVisibility(View.VISIBLE);
        showing = true;
    }

    public void hide() {
        panel.setVisibility(View.GONE);
        showing = false;
    }

    /**
     * Sets the size of the brushes built from now on, and of the current brush, which is handed
     * on again.
     */
    public void changeStrokeSize(int size) {
        this.size = size;
        if (brush != null) {
            brush.setSize((float) size);
            listener.onDrawingObjectSet(brush);
        }
    }

    /**
     * Sets the colour of the brushes built from now on, and of the current brush, which is
     * handed on again.
     */
    public void setPenColor(int color) {
        this.color = color;
        if (brush != null) {
            brush.setColor(color);
            listener.onDrawingObjectSet(brush);
        }
    }
}
