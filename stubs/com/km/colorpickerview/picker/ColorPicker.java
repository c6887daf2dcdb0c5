/*
 * Stand-in for the colour picker library's ColorPicker view: red, green and blue seek bars
 * (0 to 255) under a swatch that shows the colour they make.
 */
package com.km.colorpickerview.picker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A vertical panel: the swatch on top, then one seek bar per channel. The colour is always
 * opaque.
 */
public class ColorPicker extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    public final View swatch;
    public final SeekBar red;
    public final SeekBar green;
    public final SeekBar blue;

    public ColorPicker(Context context, int initialColor) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);

        swatch = new View(context);
        addView(swatch, new LayoutParams(LayoutParams.MATCH_PARENT, pad * 3));
        red = addBar(context, Color.red(initialColor));
        green = addBar(context, Color.green(initialColor));
        blue = addBar(context, Color.blue(initialColor));
        swatch.setBackgroundColor(getColor());
    }

    private SeekBar addBar(Context context, int value) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(255);
        bar.setProgress(value);
        bar.setOnSeekBarChangeListener(this);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return bar;
    }

    public int getColor() {
        return Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        swatch.setBackgroundColor(getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
