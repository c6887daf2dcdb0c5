/*
 * Stand-in for the gallery and sticker library's GalleryTabActivity: lists the pictures in the
 * device's Pictures folder and returns the one tapped.
 */
package com.km.gallerywithstickerlibrary.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows the EXTRA_TITLE text over a list of the jpg, jpeg and png files in the Pictures folder,
 * by name. A tap returns RESULT_OK with the file's absolute path in the extra "path" and
 * finishes. With no pictures the list is replaced by the empty text.
 */
public class GalleryTabActivity extends Activity implements AdapterView.OnItemClickListener {

    public TextView title;
    public ListView list;
    public TextView empty;
    /** The listed files, in list order. */
    public final List<File> files = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        title = new TextView(this);
        title.setText(getIntent().getStringExtra(GalleryExtras.EXTRA_TITLE));
        title.setTextSize(18);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);

        empty = new TextView(this);
        empty.setText("No pictures found");
        empty.setPadding(pad, pad, pad, pad);
        root.addView(empty);

        File[] found = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (found != null) {
            Arrays.sort(found);
            for (File file : found) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")))
                    files.add(file);
            }
        }
        List<String> names = new ArrayList<String>();
        for (File file : files)
            names.add(file.getName());

        list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
        list.setEmptyView(empty);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(root);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra("path", files.get(position).getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }
}
