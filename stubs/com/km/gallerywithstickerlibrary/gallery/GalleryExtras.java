/*
 * Stand-in for the gallery and sticker library's GalleryExtras: the intent extra keys
 * GalleryTabActivity reads.
 */
package com.km.gallerywithstickerlibrary.gallery;

/**
 * EXTRA_TITLE: the title shown above the list. EXTRA_SINGLE_SELECTION: one picture is picked;
 * the stand-in always picks one.
 */
public class GalleryExtras {
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_SINGLE_SELECTION = "extra_single_selection";
}
