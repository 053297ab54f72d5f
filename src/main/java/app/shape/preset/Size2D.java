/*
 * Immutable width and height pair; get satisfies Provider2 by returning a new Size2D with the same
 * values through copy.
 */
package app.shape.preset;

import app.registry.Provider2;

public final class Size2D implements Provider2 {
    public final double height;
    public final double width;

    public Size2D(double width, double height) {
        super();
        this.width = width;
        this.height = height;
    }

    @Override
    public Object get() {
        return copy();
    }

    public Size2D copy() {
        return new Size2D(this.width, this.height);
    }
}
