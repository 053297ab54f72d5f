/*
 * Holds a path with its start, end and control points and its stroke and fill paints.
 */
package app.path;

import app.drawing3.FloatPoint;
import app.graphics.brush.CompoundPath;

public class PathState {
    public FloatPoint controlPoint2;
    public PathItemList path;
    public FloatPoint endPoint;
    public FloatPoint startPoint;
    public CompoundPath strokePaint;
    public FloatPoint controlPoint1;

    public CompoundPath fillPaint;
}
