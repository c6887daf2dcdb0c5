/*
 * Stand-in for the freehand drawing library's BrushSettings: the last brush's values, handed to
 * the next BrushPicker.
 */
package com.km.drawonphotolib.model;

/**
 * Plain holder. BrushPicker reads the stroke colour and the brush size back.
 */
public class BrushSettings {

    private int strokeColor;
    private int strokeAlpha;
    private int brushSize;
    private int brushOpacity;
    private int brushHardness;

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeAlpha(int strokeAlpha) {
        this.strokeAlpha = strokeAlpha;
    }

    public int getBrushSize() {
        return brushSize;
    }

    public void setBrushSize(int brushSize) {
        this.brushSize = brushSize;
    }

    public void setBrushOpacity(int brushOpacity) {
        this.brushOpacity = brushOpacity;
    }

    public void setBrushHardness(int brushHardness) {
        this.brushHardness = brushHardness;
    }
}
