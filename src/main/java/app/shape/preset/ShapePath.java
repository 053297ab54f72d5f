/*
 * Holds one subpath's size, fill mode and stroke/fill flags together with an ordered list of
 * ShapeTemplate elements. computePath replays the elements into a new PathSink, feeding each
 * element's returned point to the next element as its current point. copy builds a new path with
 * the same settings, current point and dirty flag, plus a copy of each element. Both loops dispose
 * the enumerator in a finally block whenever it is a Callback, even when copying or applying an
 * element throws.
 */
package app.shape.preset;

import app.registry.Provider2;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;

public final class ShapePath implements Provider2 {
    public final double width;
    public final double height;
    public final int fillMode;
    public final boolean stroked;
    public final boolean filled;
    public Point2D currentPoint = new Point2D();
    public final ResizableArray<ShapeTemplate> elements;
    public boolean dirty;

    public ShapePath(double width, double height, int fillMode, boolean stroked, boolean filled) {
        this.width = width;
        this.height = height;
        this.fillMode = fillMode;
        this.stroked = stroked;
        this.filled = filled;
        elements = new ResizableArray<ShapeTemplate>();
        currentPoint = new Point2D();
    }

    public ShapePath copy() {
        ShapePath path = new ShapePath(width, height, fillMode, stroked, filled);
        currentPoint.copyTo(path.currentPoint);
        path.dirty = dirty;
        ResizableArray.ListEnumerator<ShapeTemplate> enumerator = elements.listEnumerator();
        try {
            while (enumerator.hasNext()) {
                ShapeTemplate element = enumerator.next();
                path.elements.appendItem(element.copy());
            }
        } finally {
            if (ObjectConverter.isInstance(enumerator, Callback.class)) {
                enumerator.dispose();
            }
        }
        return path;
    }

    public PathSink computePath() {
        PathSink output = new PathSink(0);
        // Working on a duplicate leaves currentPoint unchanged after computePath. Each element
        // also gets its own duplicate, so a new point reaches the loop only through the return
        // value.
        Point2D ptCur = currentPoint.duplicate();
        ResizableArray.ListEnumerator<ShapeTemplate> enumeratorElement = elements.listEnumerator();
        try {
            while (enumeratorElement.hasNext()) {
                ShapeTemplate me = enumeratorElement.next();
                Point2D ptNew = me.applyTo(output, ptCur.duplicate());
                ptCur.xPos = ptNew.xPos;
                ptCur.yPos = ptNew.yPos;
            }
        } finally {
            if (Callback.class.isInstance(enumeratorElement)) {
                enumeratorElement.dispose();
            }
        }
        return output;
    }

    @Override
    public Object get() { return copy(); }
}
