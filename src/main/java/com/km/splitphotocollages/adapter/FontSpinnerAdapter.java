/*
 * Fills a spinner with font names and can show each row in its own font; createRow builds the
 * collapsed view and the drop-down rows in the same way.
 */
package com.km.splitphotocollages.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.km.splitphotocollages.R;
import com.km.splitphotocollages.util.FontHelper;

import java.util.ArrayList;

public class FontSpinnerAdapter extends ArrayAdapter<String> {



    private Activity activity;
    private ArrayList<String> items;
    private String[] fonts = null;
    private boolean useFonts;
    LayoutInflater inflater;

    public FontSpinnerAdapter(Context context, int textViewResourceId,
                              ArrayList<String> objects,
                              boolean isApplyFont, String allFontsName[]) {
        super(context, textViewResourceId, objects);
        fonts = allFontsName;
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        items = objects;
        useFonts = isApplyFont;
        inflater= (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return createRow(position, convertView, parent);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return createRow(position, convertView, parent);


    }



    public View createRow(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is not reused; passing
        // attachToRoot as false applies the parent's layout params without adding the view to it.
        View view =inflater.inflate(R.layout.spinner_row, parent, false);



        String item = items.get(position);

        TextView myFont = (TextView) view.findViewById(R.id.textViewFont);
        // fonts is indexed by the same position as items, so it needs at least as many entries
        // when useFonts is true; when useFonts is false it is never read and may be null.
        if(useFonts)
            FontHelper.applyFont(activity, myFont,  fonts[position]);

        myFont.setText(item.trim());
        return view;
    }
}
