package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/**
 * Ribbons (shape types 53 and 54): a centre band between x = adjust 1 and 21600 - adjust 1
 * (default 5400) and two notched tails, shifted by the fold height adjust 2 (default 2700). Type 53
 * has the centre band raised (tails below), type 54 the other way up.
 */
public class RibbonShape extends GridShape {
    public boolean up;

    /** Type 53, the centre band raised. */
    public RibbonShape(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell) {
        this(graphics, originX, originY, cell, false);
    }

    public RibbonShape(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell, boolean up) {
        super(graphics, originX, originY, cell);
        this.up = up;
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        int band = Math.max(2700, Math.min(10800, adjust(0, 5400)));
        int fold = Math.max(0, Math.min(10800, adjust(1, 2700)));
        int right = 21600 - band;
        int notch = (fold + 21600) / 2;
        float[] grid = { 0, fold, band, fold, band, 0, right, 0, right, fold, 21600, fold, 18900, notch,
                21600, 21600, right, 21600, right, 21600 - fold, band, 21600 - fold, band, 21600, 0, 21600, 2700, notch };
        if (this.up) {
            for (int i = 1; i < grid.length; i += 2) {
                grid[i] = 21600 - grid[i];
            }
        }
        Path2 path = new Path2();
        path.addPolygon(points(bounds, grid));
        return path;
    }
}
