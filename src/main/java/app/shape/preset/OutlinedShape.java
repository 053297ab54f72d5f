package app.shape.preset;

import app.registry.Provider2;

/**
 * Holds an optional outline style, which setOutline stores as a new ShapeStyle built from the
 * given one. Subclasses supply copy, and get returns its result.
 */
public abstract class OutlinedShape implements Provider2 {
    public ShapeStyle outline;

    public OutlinedShape(OutlinedShape shape) {
        setOutline(shape.outline);
    }

    // Keeps its own copy of the given style, or null.
    public void setOutline(ShapeStyle style) {
        // Passing the style already held, including null when none is set, changes nothing.
        if (style == outline) {
            return;
        }

        ShapeStyle pen = null;
        if (style != null) {
            if (style == null) {
                throw null;
            }
            pen = new ShapeStyle(style);
        }
        outline = pen;
    }

    public abstract OutlinedShape copy();

    @Override
    public Object get() {
        return copy();
    }

    public OutlinedShape() {
    }
}
