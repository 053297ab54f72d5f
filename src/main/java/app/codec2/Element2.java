package app.codec2;

/**
 * An effect applied to the drawing: it maps each colour the drawing uses.
 */
public abstract class Element2 {
    public abstract Color2 transformColor(Color2 color);

    /** Adds this effect to the adjustments of an image. */
    public abstract void applyTo(StreamBuffer buffer) throws Exception;

    /** Maps the colours of the fill of a path. */
    public void drawInto(Bitmap2 shape) throws Exception {
        if (shape.fill != null) {
            shape.fill.apply(this);
        }
    }

    public void applyToShape(Bitmap2 shape) throws Exception {
        drawInto(shape);
    }
}
