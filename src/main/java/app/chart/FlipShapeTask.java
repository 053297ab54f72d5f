/*
 * Draws an element as a plain rectangle path. For vertical elements, it first moves the box origin
 * and exchanges width and height, then passes the box to drawContent.
 */
package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class FlipShapeTask extends ElementRenderer {
    public FlipShapeTask(AbstractGraphicsContext canvas, float x, float y, ViewElement options) throws Exception {
        super(canvas, x, y, options);
    }

    @Override
    public Path2 createPath(Bounds bounds) {
        // The path covers exactly the given bounds, so any change to them in drawCurrent is
        // reflected here.
        Path2 path = new Path2();
        path.addRectangle(bounds);
        return path;
    }

    @Override
    public void drawCurrent() throws Exception {
        Bounds bounds = WidgetPainter.computeArcBounds(this.element.getFrame());
        this.element.layout();
        // Rotated shapes are laid out with width and height exchanged.
        if (this.element.isVertical()) {
            float dx;
            float dy;
            // Both branches pass the longer side to the helpers before the shorter one. They swap
            // which helper moves x and which moves y, so wide and tall boxes are handled alike; a
            // square box takes the else branch.
            if (bounds.width > bounds.height) {
                dx = Calculations.affineQuotientPlus(bounds.width, bounds.height, 2.0F, bounds.x);
                dy = Calculations.subtractQuotient(bounds.width, bounds.height, 2.0F, bounds.y);
            } else {
                dx = Calculations.subtractQuotient(bounds.height, bounds.width, 2.0F, bounds.x);
                dy = Calculations.affineQuotientPlus(bounds.height, bounds.width, 2.0F, bounds.y);
            }

            // The new origin is computed before the swap because the helpers need the old width
            // and height, and the bounds object is changed in place before drawing.
            bounds.x = dx;
            bounds.y = dy;
            float tmp = bounds.width;
            bounds.width = bounds.height;
            bounds.height = tmp;
        }

        this.drawContent(bounds);
    }
}
