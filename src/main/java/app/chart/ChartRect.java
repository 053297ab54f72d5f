/*
 * Holds a rectangle's anchor cell, four edge values and descriptive text. It is filled either
 * directly or from a DrawingObject's pixel readings.
 */
package app.chart;

import java.util.HashMap;

public class ChartRect {
    public DrawingObject reader;
    public int firstRow;
    public int firstColumn;
    public double left;
    public double top;
    public double right;
    public double bottom;


    public String name;
    public String description;

    public HashMap attributes;
    public DataBlock2 options;
    public String altText;
    public OdfPackageEntry format;

    public ChartRect(int firstRow, int left, int firstColumn, int top, int bottom, int right) {
        this.firstRow = firstRow;
        this.firstColumn = firstColumn;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public ChartRect(DrawingObject drawingObject) {
        this.reader = drawingObject;
        int placeType = drawingObject.getPlacementType();
        // Pixels are read under placement 1. The caller's placement type is saved first and
        // restored afterwards, so the drawing object is left as found.
        drawingObject.setPlacement(1);
        this.firstRow = drawingObject.getRightPixel();
        this.firstColumn = drawingObject.getLeftPixel();
        this.top = drawingObject.getTopPixel();
        this.left = drawingObject.getBottomPixel();
        this.right = drawingObject.getWidth();
        this.bottom = drawingObject.getHeight();
        drawingObject.setPlacement(placeType);
    }


}
