package com.km.splitphotocollages.Objects;

import android.graphics.Bitmap;

/**
 * Row data for the image list: a thumbnail and a name, which the adapter shows, plus a path
 * string.
 */
public class ImageItem {
    private Bitmap thumbnail;
    private String name;
    private String path;

    /**
     * Constructor
     *
     * @param thumbnail to set the thumbnail image
     * @param name to set name of the image
     * @param path to set the image path
     */
    public  ImageItem (Bitmap thumbnail, String name, String path)
    {
        // The arguments are stored as given; the constructor does no checks or copies.
        this.thumbnail = thumbnail;
        this.name      = name;
        this.path      = path;
    }

    /**
     * This method will return the thumbnail Bitmap
     *
     * @return Bitmap
     * */
    public Bitmap getThumbnail()
    {
        return thumbnail;
    }

    /**
     * This method will return the name of the image
     *
     * @return String
     * */
    public String getName()
    {
        return name;
    }

    /**
     * This method will return the image path
     *
     * @return String
     * */
    public String getPath()
    {
        return path;
    }
}
