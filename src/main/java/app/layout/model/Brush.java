package app.layout.model;

import canvas.paint.PaintSpec;

/**
 * A fill that the page writers and the canvas turn into a paint. Subclasses give the paint under one of
 * its two names (createNativeBrush or createShading) and their copy under one of duplicate or copy.
 */
public abstract class Brush {

    public PaintSpec createNativeBrush() {
        return createShading();
    }

    public PaintSpec createShading() {
        return createNativeBrush();
    }

    public Object duplicate() {
        return copy();
    }

    public Object copy() {
        return duplicate();
    }

    public abstract void reset();

    public abstract void dispose();

    public void free() {
        dispose();
    }
}
