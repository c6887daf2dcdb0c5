package com.km.splitphotocollages.common;

import android.os.Environment;

import com.km.splitphotocollages.R;

/**
 * Frames of the collage editor with their cells, the effect lists of the effects screen, and
 * the folders both screens write to.
 */
public class EffectsConstants {

    /**
     * Frame drawables, handed to the editor as its "frame" extra. Each is a 300x400 px sheet in
     * drawable-nodpi whose cells are fully transparent.
     */
    public static final int[] THREE_PHOTO_FRAMES = {R.drawable.frame_three_rows, R.drawable.frame_three_columns};
    public static final int[] FOUR_PHOTO_FRAMES = {R.drawable.frame_four_grid};
    public static final int[] FIVE_PHOTO_FRAMES = {R.drawable.frame_five_rows};
    public static final int[] SIX_PHOTO_FRAMES = {R.drawable.frame_six_grid};

    /**
     * Thumbnails for the frame chooser's grid, in the order of the frames arrays above.
     */
    public static final Integer[] THREE_PHOTO_THUMBS = {R.drawable.frame_three_rows, R.drawable.frame_three_columns};
    public static final Integer[] FOUR_PHOTO_THUMBS = {R.drawable.frame_four_grid};
    public static final Integer[] FIVE_PHOTO_THUMBS = {R.drawable.frame_five_rows};
    public static final Integer[] SIX_PHOTO_THUMBS = {R.drawable.frame_six_grid};

    /**
     * Filters of the effects screen; each name labels the icon at the same index.
     */
    public static final int[] PHOTO_FILTER_ICONS = {R.drawable.filter_retro, R.drawable.filter_grayscale,
            R.drawable.filter_blue, R.drawable.filter_green, R.drawable.filter_red};
    public static final String[] PHOTO_FILTER_NAMES = {"Retro", "Grayscale", "Blue", "Green", "Red"};

    /**
     * Mirrors of the effects screen; each name labels the icon at the same index.
     */
    public static final int[] MIRROR_ICONS = {R.drawable.ic_rightmirror, R.drawable.ic_leftmirror,
            R.drawable.ic_topmirror, R.drawable.ic_bottommirror};
    public static final String[] MIRROR_NAMES = {"Right", "Left", "Top", "Bottom"};

    /**
     * Folders under external storage, apart from the collages folder. They are read once, when
     * the class loads; the effects screen creates both.
     */
    public static final String OUTPUT_DIRECTORY = Environment.getExternalStorageDirectory()
            + "/SplitPhotoCollages/Effects/Output";

    /**
     * Effects output of the editor; deleted when the editor closes.
     */
    public static final String WORK_DIRECTORY = Environment.getExternalStorageDirectory()
            + "/SplitPhotoCollages/Effects/Work";

    /**
     * One row per cell of the frame: {centre x, centre y, width, height} in the frame bitmap's
     * pixels. An unknown frame has no cells.
     */
    public static float[][] getFrameRects(int frame) {
        if (frame == R.drawable.frame_three_rows) {
            return new float[][]{{150, 70, 280, 120}, {150, 200, 280, 120}, {150, 330, 280, 120}};
        } else if (frame == R.drawable.frame_three_columns) {
            return new float[][]{{78, 200, 136, 380}, {223, 102, 134, 184}, {223, 297, 134, 186}};
        } else if (frame == R.drawable.frame_four_grid) {
            return new float[][]{{77, 102, 134, 184}, {223, 102, 134, 184},
                    {77, 298, 134, 184}, {223, 298, 134, 184}};
        } else if (frame == R.drawable.frame_five_rows) {
            return new float[][]{{77, 102, 134, 184}, {223, 102, 134, 184},
                    {53, 298, 86, 184}, {150, 298, 88, 184}, {247, 298, 86, 184}};
        } else if (frame == R.drawable.frame_six_grid) {
            return new float[][]{{77, 70, 134, 120}, {223, 70, 134, 120}, {77, 200, 134, 120},
                    {223, 200, 134, 120}, {77, 330, 134, 120}, {223, 330, 134, 120}};
        }
        return new float[0][];
    }

    /**
     * Where the add-photo buttons go: one {x, y} per cell, the cell centres in getFrameRects
     * order.
     */
    public static float[][] getPoints(int frame) {
        float[][] rects = getFrameRects(frame);
        float[][] points = new float[rects.length][];
        for (int i = 0; i < rects.length; i++) {
            points[i] = new float[]{rects[i][0], rects[i][1]};
        }
        return points;
    }
}
