/*
 * Stand-in for the freehand drawing library's DrawingObjectListener: told which brush the user
 * has set up.
 */
package com.km.drawonphotolib.brushstyles;

/**
 * drawingObject is a brush of the brushes package, which also is a brush.Brush.
 */
public interface DrawingObjectListener {
    void onDrawingObjectSet(Object drawingObject);
}
