/*
 * Stand-in for the freehand drawing library's PenBrush: the plain round stroke.
 */
package com.km.drawonphotolib.brushes;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/**
 * Paints the stroke as prepared: round, full colour, the brush's size.
 */
public class PenBrush extends Brush {

    @Override
    public int getType() {
        return BrushStyle.PEN;
    }
}
