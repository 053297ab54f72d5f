package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

/**
 * Legacy line callouts: the text box and a callout line through the adjust points (x, y pairs on
 * the 21600 grid, the last pair at the box). An accent callout draws a bar beside the box at the
 * last point's x; a border callout frames the box. Only the box is filled.
 */
public class CalloutLineShape extends GridShape {
    public boolean accent;
    public boolean border;
    public int[] defaults;

    public CalloutLineShape(AbstractGraphicsContext graphics, float originX, float originY, ViewElement cell, boolean accent, boolean border, int... defaults) {
        super(graphics, originX, originY, cell);
        this.accent = accent;
        this.border = border;
        this.defaults = defaults;
    }

    /** The box (the area filled). */
    @Override
    public Path2 createMatrix(Bounds bounds) {
        Path2 path = new Path2();
        path.addRect(bounds.x, bounds.y, bounds.width, bounds.height);
        return path;
    }

    /** The lines stroked: the frame of a border callout, the accent bar and the callout line. */
    public Path2 createLines(Bounds bounds) {
        Path2 path = new Path2();
        if (this.border) {
            path.addRect(bounds.x, bounds.y, bounds.width, bounds.height);
            path.startFigure();
        }
        int count = this.defaults.length / 2;
        FloatPoint[] points = new FloatPoint[count];
        for (int i = 0; i < count; i++) {
            points[i] = point(bounds, adjust(2 * i, this.defaults[2 * i]), adjust(2 * i + 1, this.defaults[2 * i + 1]));
        }
        if (this.accent) {
            float barX = points[count - 1].x;
            path.addLine(barX, bounds.y, barX, bounds.y + bounds.height);
            path.startFigure();
        }
        path.addLines(points);
        path.startFigure();
        return path;
    }

    @Override
    public void drawDecorations() throws Exception {
        Bounds bounds = new Bounds(this.originX, this.originY, this.cell.getRect().width, this.cell.getRect().height);
        if (!this.cell.resizeHandle.isEmpty()) {
            Path2 box = this.createMatrix(bounds);
            this.canvas.saveState();
            this.canvas.drawShapeFromPath(null, ShapeFactory.createBrush(this.cell.resizeHandle, box), box);
            this.canvas.restoreState();
        }
        if (!this.cell.frameHandle.isEmpty()) {
            this.canvas.saveState();
            this.canvas.strokePath(ShapeFactory.createPageStyle(this.cell.frameHandle), this.createLines(bounds));
            this.canvas.restoreState();
        }
        this.drawCellContent();
    }
}
