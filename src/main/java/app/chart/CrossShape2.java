/*
 * Draws an ellipse filling the cell's rectangle at the base position, crosses it with two
 * diagonals, and then draws the cell content, all between a canvas saveState and restoreState.
 * drawContent passes its bounds through WidgetPainter.fromBounds before the base class draws.
 */
package app.chart;

import f.g.a.mc.draw.PageStyle;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import drawing.brush.Path2;

public class CrossShape2 extends BaseShape2 {
    public CrossShape2(AbstractGraphicsContext canvas, float baseX, float baseY, ViewElement element) {
        super(canvas, baseX, baseY, element);
    }

    @Override
    public void drawContent(Bounds bounds) throws Exception {
        super.drawContent(WidgetPainter.fromBounds(bounds));
    }

    @Override
    public void drawDecorations() throws Exception {
        this.canvas.saveState();
        if (this.canvas == null) {
            throw null;
        }
        // The ellipse takes the cell rectangle's size at the base position, not the rectangle's
        // own origin.
        float left = this.baseX;
        float top = this.baseY;
        float width = this.cell.getRect().width;
        float height = this.cell.getRect().height;
        PageStyle linePaint = ShapeFactory.createStyle(this.cell.frameHandle);
        Path2 path = new Path2();
        path.addRect(left, top, width, height);
        Brush fillPaint = ShapeFactory.createBrush(this.cell.resizeHandle, path);
        // The fill needs a non-empty resize handle brush. The outline and both diagonals need a
        // non-empty frame handle, so an empty frame also means no cross.
        if (!this.cell.resizeHandle.isEmpty()) {
            this.canvas.fillEllipseShape(null, fillPaint, left, top, width, height);
        }
        if (!this.cell.frameHandle.isEmpty()) {
            this.canvas.fillEllipseWithMask(linePaint, left, top, width, height);
            // Two diagonals through the ellipse centre, at 45/225 and 135/315 degrees
            float centerX = (width / 2.0f) + left;
            double radiusX = width / 2.0f;
            double angle45 = 0.7853981633974483d;
            // Endpoints lie on the ellipse at radius times cos and sin, with sin subtracted
            // because y grows downward. For width 100 and height 60 at (0,0), the centre is
            // (50,30); the 45° end is (85.36, 8.79) and the 225° end is (14.64, 51.21).
            float startX = centerX + ((float) (Math.cos(angle45) * radiusX));
            AbstractGraphicsContext canvas = this.canvas;
            float halfHeight = height / 2.0f;
            float centerY = top + halfHeight;
            double radiusY = halfHeight;
            float startY = centerY - ((float) (Math.sin(angle45) * radiusY));
            double angle225 = 3.9269908169872414d;
            canvas.strokeLine(linePaint, startX, startY, ((float) (radiusX * Math.cos(angle225))) + centerX, centerY - ((float) (Math.sin(angle225) * radiusY)));
            double angle135 = 2.356194490192345d;
            float startX2 = ((float) (Math.cos(angle135) * radiusX)) + centerX;
            double angle315 = 5.497787143782138d;
            float startY2 = centerY - ((float) (radiusY * Math.sin(angle135)));
            this.canvas.strokeLine(linePaint, startX2, startY2, ((float) (Math.cos(angle315) * radiusX)) + centerX, centerY - ((float) (radiusY * Math.sin(angle315))));
        }
        // Cell content is drawn after the ellipse and cross, so it sits on top of them.
        super.drawCellContent();
        this.canvas.restoreState();
    }
}
