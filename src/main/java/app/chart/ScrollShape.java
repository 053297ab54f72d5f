package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/**
 * Scrolls (shape types 97 vertical and 98 horizontal): the sheet with a roll at two opposite
 * corners; adjust 1 is the roll size (default 2700).
 */
public class ScrollShape extends GridShape {
    public boolean horizontal;

    public ScrollShape(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell, boolean horizontal) {
        super(graphics, originX, originY, cell);
        this.horizontal = horizontal;
    }

    @Override
    public Path2 createMatrix(Bounds bounds) {
        int roll = Math.max(0, Math.min(5400, adjust(0, 2700)));
        int half = roll / 2;
        Path2 path = new Path2();
        if (this.horizontal) {
            // the sheet between the rolls, the roll along the top right and the one along the bottom left
            path.addPolygon(points(bounds, half, roll, 21600 - half, roll, 21600 - half, 21600 - half, half, 21600 - half));
            path.startFigure();
            addGridArc(path, bounds, 21600 - half, roll - half, half, half, 0, 360);
            path.closeFigure();
            addGridArc(path, bounds, half, 21600 - roll + half, half, half, 0, 360);
            path.closeFigure();
        } else {
            path.addPolygon(points(bounds, roll, half, 21600 - half, half, 21600 - half, 21600 - half, roll, 21600 - half));
            path.startFigure();
            addGridArc(path, bounds, roll - half, half, half, half, 0, 360);
            path.closeFigure();
            addGridArc(path, bounds, 21600 - roll + half, 21600 - half, half, half, 0, 360);
            path.closeFigure();
        }
        return path;
    }
}
