/*
 * Stand-in for the gallery and sticker library's StickerCategoryActivity: lists the sticker
 * images shipped in the assets folder "stickers" and returns the ones ticked.
 */
package com.km.gallerywithstickerlibrary.sticker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A top bar showing the drawable given as the extra "top_bar", a multiple-choice list of the
 * sticker files by name, and a Done button. Done returns RESULT_OK with the extra
 * "StickerpathList": the ticked files as "assets://stickers/name", in list order.
 */
public class StickerCategoryActivity extends Activity {

    public ImageView topBar;
    public ListView list;
    public Button done;
    /** The sticker file names, in list order. */
    public final ArrayList<String> names = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        topBar = new ImageView(this);
        int topBarId = getIntent().getIntExtra("top_bar", 0);
        if (topBarId != 0)
            topBar.setImageResource(topBarId);
        topBar.setScaleType(ImageView.ScaleType.FIT_XY);
        root.addView(topBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        try {
            for (String name : getAssets().list("stickers"))
                names.add(name);
        } catch (IOException e) {
            e.printStackTrace();
        }

        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> paths = new ArrayList<String>();
                SparseBooleanArray checked = list.getCheckedItemPositions();
                for (int i = 0; i < names.size(); i++) {
                    if (checked.get(i))
                        paths.add("assets://stickers/" + names.get(i));
                }
                Intent data = new Intent();
                data.putStringArrayListExtra("StickerpathList", paths);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(done);

        setContentView(root);
    }
}
