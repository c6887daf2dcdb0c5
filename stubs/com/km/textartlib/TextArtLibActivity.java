/*
 * Stand-in for the text art library's TextArtLibActivity: the user types a text, and Done
 * turns it into a PNG image.
 */
package com.km.textartlib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * An input line and a Done button on a bar in the theme colour. Done draws the text in black on
 * a transparent PNG in the cache folder, puts a TextView holding the text in textView, and
 * returns RESULT_OK with the PNG's path in the extra "textimgurl". If the file cannot be
 * written it finishes without a result.
 */
public class TextArtLibActivity extends Activity {

    /** The text of the last image made; kept for the caller to read. */
    public static TextView textView;

    public EditText input;
    public Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.HORIZONTAL);
        int themeColor = getIntent().getIntExtra(TextArtExtras.KEY_THEME_COLOR, 0);
        if (themeColor != 0)
            root.setBackgroundColor(getColor(themeColor));

        input = new EditText(this);
        input.setSingleLine(true);
        input.setHint("Type your text");
        root.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        done = new Button(this);
        done.setText("Done");
        int tickMark = getIntent().getIntExtra(TextArtExtras.KEY_TICK_MARK, 0);
        if (tickMark != 0)
            done.setCompoundDrawablesWithIntrinsicBounds(tickMark, 0, 0, 0);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveText();
            }
        });
        root.addView(done);

        setContentView(root);
    }

    /**
     * The image is as wide as the text and as tall as the font's line, plus a margin of a
     * quarter of the text size on every side.
     */
    private void saveText() {
        String text = input.getText().toString();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(48 * getResources().getDisplayMetrics().density);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int margin = (int) (paint.getTextSize() / 4);
        int width = (int) Math.ceil(paint.measureText(text)) + margin * 2;
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + margin * 2;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, margin, margin - metrics.ascent, paint);

        File file = new File(getCacheDir(), "textart_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }
        bitmap.recycle();

        textView = new TextView(this);
        textView.setText(text);
        Intent data = new Intent();
        data.putExtra("textimgurl", file.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }
}
