package app.layout.model;

import canvas.paint.PaintSpec;

/**
 * A fill that the page writers and the canvas turn into a paint. Subclasses give the paint as
 * createNativeBrush and their copy as duplicate; createShading and copy reach those.
 */
public abstract class Brush {

    public abstract PaintSpec createNativeBrush();

    public PaintSpec createShading() {
        return createNativeBrush();
    }

    public abstract Object duplicate();

    public Object copy() {
        return duplicate();
    }

    public abstract void reset();

    public abstract void dispose();

    public void free() {
        dispose();
    }
}
