/*
 * Abstract template applied to a PathSink at a point; get returns copy.
 */
package app.shape.preset;

import app.registry.Provider2;

public abstract class ShapeTemplate implements Provider2
{
    public abstract Point2D applyTo(PathSink p, Point2D loc);

    public abstract ShapeTemplate copy();

    @Override
    public Object get()
    {
        return copy();
    }
}
