/*
 * Gradient brush with style id 4, built from a PathGroup and a start point.
 */
package app.graphics;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.render.path.PathGroup;

public class MultiColorBrush extends GradientBrushBase {
    public PathGroup transform;
    public FloatPoint startState = new FloatPoint();
    public FloatPoint endState = new FloatPoint();
    public Color2 accentColor;
    public Color2[] colors;

    public MultiColorBrush(PathGroup paths, FloatPoint point) {
        super(4);
        transform = paths;
        // The point is written into the brush's own startState through copyTo; endState keeps its
        // default.
        point.copyTo(startState);
    }
}
