/*
 * Abstract base for objects that build a path between two positions, return a point for a value,
 * and produce scaled and copied versions of themselves.
 */
package app.shape.preset;

import app.registry.Provider2;

public abstract class GeometryBuilder implements Provider2 {

    public abstract Vector2D createPath(double start, double end, boolean closed);

    public abstract Point2D getPoint(double filled);

    public abstract GeometryBuilder scaled(double scale);

    public abstract double getScale();

    public abstract GeometryBuilder copyBuilder();

    /**
     * get() returns copyBuilder(), so each Provider2 request yields whatever copy the subclass
     * builds.
     */
    @Override
    public Object get() {
        return this.copyBuilder();
    }
}
