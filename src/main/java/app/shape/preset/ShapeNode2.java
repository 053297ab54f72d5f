/*
 * Base for shape tree nodes: a settable location that starts at (0, 0), plus an abstract extent.
 */
package app.shape.preset;

public abstract class ShapeNode2
{
    public Size2D location = new Size2D(0.0, 0.0);
    
    public final void setLocation(Size2D inLocation)
    {
        location = inLocation;
    }
    
    public abstract Extent getExtent();
}
