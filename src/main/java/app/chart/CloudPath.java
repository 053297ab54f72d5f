/*
 * Builds the outline of a cloud shape as a path scaled to a given bounding box. The constructor
 * only hands its arguments to BaseShape2. createMatrix turns 24 fixed fractional coordinates into
 * absolute points, and CellsCalculations.createFromArray joins them into a Path2.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

/**
 * Shape-Cloude Path
 */
public class CloudPath extends BaseShape2
{
    
    public CloudPath(AbstractGraphicsContext gc, float baseX, float baseY, ViewElement cell)
    {
        super(gc, baseX, baseY, cell);
    }
    
    /**
     * Each point is bounds.x + width * fx, bounds.y + height * fy, so the shape stretches with the
     * box. For example, with x 10 and width 200 the fifth point's x is 10 + 200 * 0.6717 = 144.34.
     */
    @Override
    public Path2 createMatrix(Bounds bounds)
    {
        // The points run clockwise (y pointing down) and alternate between outer lobe tips and
        // inner dents. Four tips reach the box edges: index 4 at the top (fy 0), 10 at the right
        // (fx 1), 16 at the bottom (fy 1) and 22 at the left (fx 0).
        FloatPoint[] points =
                {new FloatPoint(bounds.x + bounds.width * 0.0150f, bounds.y + bounds.height * 0.1050f),
                        new FloatPoint(bounds.x + bounds.width * 0.3369f, bounds.y + bounds.height * 0.2916f),
                        new FloatPoint(bounds.x + bounds.width * 0.3841f, bounds.y + bounds.height * 0.1050f),
                        new FloatPoint(bounds.x + bounds.width * 0.5f, bounds.y + bounds.height * 0.2682f),
                        new FloatPoint(bounds.x + bounds.width * 0.6717f, bounds.y + bounds.height * 0.0f),
                        new FloatPoint(bounds.x + bounds.width * 0.6545f, bounds.y + bounds.height * 0.2478f),
                        new FloatPoint(bounds.x + bounds.width * 0.8519f, bounds.y + bounds.height * 0.2070f),
                        new FloatPoint(bounds.x + bounds.width * 0.7725f, bounds.y + bounds.height * 0.3382f),
                        new FloatPoint(bounds.x + bounds.width * 0.9742f, bounds.y + bounds.height * 0.3761f),
                        new FloatPoint(bounds.x + bounds.width * 0.8155f, bounds.y + bounds.height * 0.4840f),
                        new FloatPoint(bounds.x + bounds.width * 1.0f, bounds.y + bounds.height * 0.6152f),
                        new FloatPoint(bounds.x + bounds.width * 0.7790f, bounds.y + bounds.height * 0.6006f),
                        new FloatPoint(bounds.x + bounds.width * 0.8412f, bounds.y + bounds.height * 0.8367f),
                        new FloatPoint(bounds.x + bounds.width * 0.6502f, bounds.y + bounds.height * 0.6706f),
                        new FloatPoint(bounds.x + bounds.width * 0.6137f, bounds.y + bounds.height * 0.9155f),
                        new FloatPoint(bounds.x + bounds.width * 0.4871f, bounds.y + bounds.height * 0.6910f),
                        new FloatPoint(bounds.x + bounds.width * 0.3927f, bounds.y + bounds.height),
                        new FloatPoint(bounds.x + bounds.width * 0.3562f, bounds.y + bounds.height * 0.7201f),
                        new FloatPoint(bounds.x + bounds.width * 0.2210f, bounds.y + bounds.height * 0.8192f),
                        new FloatPoint(bounds.x + bounds.width * 0.2618f, bounds.y + bounds.height * 0.6443f),
                        new FloatPoint(bounds.x + bounds.width * 0.0064f, bounds.y + bounds.height * 0.6764f),
                        new FloatPoint(bounds.x + bounds.width * 0.1695f, bounds.y + bounds.height * 0.5481f),
                        new FloatPoint(bounds.x + bounds.width * 0.0f, bounds.y + bounds.height * 0.3994f),
                        new FloatPoint(bounds.x + bounds.width * 0.2124f, bounds.y + bounds.height * 0.3557f)};
        // Whether consecutive points become straight segments or curves is decided by
        // createFromArray; this method only supplies them in order.
        return CellsCalculations.createFromArray(points);
    }
}
