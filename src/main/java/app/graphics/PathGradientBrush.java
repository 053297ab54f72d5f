/*
 * Gradient brush with style id 3 and two colors, defined either by two end points or by a
 * rectangle.
 */
package app.graphics;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;

public class PathGradientBrush extends GradientBrushBase {
    public Color2 firstColor;
    public Color2 secondColor;
    public double focus;
    public RectangleF transformSettings = RectangleF.empty.copy();
    public FloatPoint startPoint = FloatPoint.empty.duplicate();
    public FloatPoint endPoint = FloatPoint.empty.duplicate();

    public PathGradientBrush(FloatPoint firstPoint, FloatPoint secondPoint, Color2 firstColor, Color2 secondColor) {
        super(3);

        this.firstColor = firstColor;
        this.secondColor = secondColor;

        // The points go through copyTo into the brush's own FloatPoint fields, which start as
        // duplicates of FloatPoint.empty.
        firstPoint.copyTo(this.startPoint);
        secondPoint.copyTo(this.endPoint);

    }
    public PathGradientBrush(RectangleF rectangleF, Color2 firstColor, Color2 secondColor) {
        super(3);
        // In this form the points stay at their empty defaults, and a copy of the rectangle is
        // written into transformSettings.
        rectangleF.copy().copyTo(transformSettings);
        this.firstColor = firstColor;
        this.secondColor = secondColor;
    }
}
