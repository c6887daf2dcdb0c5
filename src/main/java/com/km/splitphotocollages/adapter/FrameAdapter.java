/*
 * Fills an adapter view with frame images, one for each drawable resource id in the frames array.
 */
package com.km.splitphotocollages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.km.splitphotocollages.R;

/**
 * Adapter that shows the selectable frames.
 */
public class FrameAdapter extends BaseAdapter {
    private Context context;

    private Integer[] frames;

    public FrameAdapter(Context context, Integer[] frames)
    {
        this.context = context;
        this.frames = frames;
    }

    @Override
    public int getCount()
    {
        return frames.length;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, not the resource id stored at it.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated only when there is no recycled view; either way, its ImageView
        // gets the resource at this position.
        if (convertView == null)
        {
            view = inflater.inflate(R.layout.layoutframe, null);

        }
        else
            view = convertView;
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView_frame);
        imageView.setImageResource(frames[position]);
        return view;

    }
}
