/*
 * Drawing object attached to the given container, passing fixed numeric settings to its base
 * constructor.
 */
package app.chart;

public class BoundedCache extends DrawingObject
{

    public BoundedCache(DrawingContainer drawingobjects)
    {
        super(drawingobjects, 3, 4095, drawingobjects);
    }
}
