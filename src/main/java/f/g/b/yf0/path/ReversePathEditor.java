/*
 * Receives path commands like PathEditor, but stores the negated start tangent in delta, so it
 * points back toward the segment start. Segment calls leave origin unchanged, each call replaces
 * delta, and close and finish do nothing.
 */
package f.g.b.yf0.path;

import app.drawing3.FloatPoint;
import app.render.stroke.PathSink;
import f.g.b.yf0.tangent.Alignment;

public class ReversePathEditor implements PathSink {

    public Alignment shape;

    public FloatPoint origin;
    public TangentCalculator calculator;

    public FloatPoint delta;


    public ReversePathEditor(Alignment shape) {
        this.shape = shape;
        calculator = new TangentCalculator();
    }

    @Override
    public void moveTo(float x, float y) {
        // Writes through origin's nested handle, so origin must be set before this call.
        origin.handle.origin.x = x;
        origin.handle.origin.y = y;
    }

    @Override
    public void lineTo(float x1, float y1) {
        float[] coords = calculator.lineTangents(origin.getX(), origin.getY(), x1,  y1);
        // With origin (0,0), lineTo(3,4) gives delta (-3,-4), and a zero-length line gives (-1,0).
        delta = new FloatPoint (-coords[0], -coords[1]);
    }

    @Override
    public void curveTo(float x1, float y1, float x2, float y2) {
        float[] coords = calculator.quadTangents(origin.getX(), origin.getY(), x1, y1, x2, y2);
        delta = new FloatPoint (-coords[0], -coords[1]);
    }


    @Override
    public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        float[] coords = calculator.curveTangents(origin.getX(), origin.getY(), x1, y1, x2, y2, x3, y3);
        delta = new FloatPoint (-coords[0], -coords[1]);
    }


    @Override
    public void close() {

    }

    @Override
    public void finish() {

    }

}
