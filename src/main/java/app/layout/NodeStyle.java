package app.layout;

import app.codec2.Bitmap2;
import app.codec2.Matrix2;

/**
 * The geometry an SVG shape element was parsed with, kept on the node (SvgNode.transform) so its
 * clip path and markers can be read back once the shape is built. x and y hold x, cx or x1 and y,
 * cy or y1, depending on the element; x2 and y2 are the end of a line.
 */
public class NodeStyle {
    public String points;
    public String pathData;
    public float x;
    public float y;
    public float x2;
    public float y2;
    public float rx;
    public float ry;
    public float width;
    public float height;
    public Matrix2 transform;
    public Bitmap2 clipPath;
    public StrokeRenderer markerStart;
    public StrokeRenderer markerEnd;
}
