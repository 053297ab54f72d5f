/*
 * Polyline node holding an ordered point list and a colour, black unless given; it reports itself
 * to either visitor method as a polyline, copies itself through getShape and applies a Matrix2 to
 * its points in place.
 */
package app.render.path;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.drawing3.FloatPoint;
import app.draw.text.Color2;
import app.graphics.Matrix2;
import app.engine.core.internal.document.Task;
import app.text.SystemArray;

public class PolyNode extends Node implements Transformer, HasShape {
    public Color2 color = Color2.Black;
    public ResizableArray<FloatPoint> points = new ResizableArray<>();

    public PolyNode() {
    }

    /**
     * Reads x,y pairs, and an odd trailing value is dropped, so 5 values give 2 points.
     */
    public PolyNode(float[] coords) {
        int size = coords.length / 2;
        for (int i = 0; i < size; i++) {
            this.points.appendItem(new FloatPoint(coords[i * 2], coords[(i * 2) + 1]));
        }
    }

    public PolyNode(FloatPoint[] points) {
        for (FloatPoint pt : points) {
            this.points.appendItem(pt.duplicate());
        }
    }

    public PolyNode(Color2 color) {
        this.color = color;
    }

    @Override
    public void accept(ShapeVisitor visitor) {
        visitor.visitPolyline(this);
    }

    @Override
    public void acceptWithContext(ShapeVisitor visitor, Task state) {
        visitor.visitPolyline(this);
    }

    @Override
    public final Node getShape() {
        // The copy gets new FloatPoint objects with the same coordinates, so it shares no point
        // instances with this node.
        PolyNode clone = new PolyNode(this.color);
        for (int i = 0; i < this.points.size; i++) {
            FloatPoint point = this.points.getAt(i).duplicate();
            clone.points.appendItem(new FloatPoint(point.getX(), point.getY()));
        }
        return clone;
    }

    @Override
    public final void transform(Matrix2 matrix) {
        FloatPoint[] array = (FloatPoint[]) SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(FloatPoint.class), this.points.size));
        for (int i = 0; i < this.points.size; i++) {
            this.points.getAt(i).copyTo(array[i]);
        }
        // transformPoints works on the array, so the results are written back into the list
        // afterwards.
        matrix.transformPoints(array);
        for (int i2 = 0; i2 < array.length; i2++) {
            this.points.setItem(i2, array[i2].duplicate());
        }
    }
}
