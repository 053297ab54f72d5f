/*
 * Immutable left, top, right, bottom rectangle. As a Provider2, its get hands back a new Bounds4
 * with the same edges instead of this instance.
 */
package app.shape.preset;

import app.registry.Provider2;

public final class Bounds4 implements Provider2 {
    public final double bottom;
    public final double left;
    public final double right;
    public final double top;

    public Bounds4 copy() {
        return new Bounds4(this.left, this.top, this.right, this.bottom);
    }

    /**
     * Arguments run left, top, right, bottom, which is not the order the fields are declared in.
     */
    public Bounds4(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public Object get() {
        return copy();
    }
}
