/*
 * Shows ImageItem objects as rows with a name and a thumbnail, and each row's height is a third of
 * the screen width. getView reuses recycled rows through a ViewHolder kept in the view tag, so
 * findViewById runs only once for each inflated row.
 */
package com.km.splitphotocollages.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.splitphotocollages.MainActivity;
import com.km.splitphotocollages.Objects.ImageItem;
import com.km.splitphotocollages.R;

import java.util.ArrayList;

public class ImageItemAdapter extends ArrayAdapter<ImageItem> {
    private Context context;
    private int layoutResId;
    /**
     * The constructor replaces this with the list handed to the superclass, so both read the same
     * list and changes to it show up in getView.
     */
    private ArrayList<ImageItem> items = new ArrayList<ImageItem>();

    public ImageItemAdapter(Context context, int resource, ArrayList<ImageItem> items)
    {
        super   (context, resource, items);
        this.layoutResId = resource;
        this.context     = context;
        this.items       = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;

        if (convertView == null)
        {
            // The context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);
            holder      = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.text);
            holder.thumbView = (ImageView)convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        }
        else
        {
            // A recycled row already carries the holder that was set when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        ImageItem item = items.get(position);
        holder.titleView.setText(item.getName());
        holder.thumbView.setImageBitmap(item.getThumbnail());

        // Row height is set on every call, so recycled rows also take the current value. Integer
        // division applies: screenWidthPixels 900 gives 300 px, 901 also gives 300.
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, MainActivity.screenWidthPixels/3));

        return convertView;
    }

    static class ViewHolder
    {
        TextView titleView;
        ImageView thumbView;
    }
}
