/*
 * Draws an element as a filled, outlined rectangle and lays its content into the middle
 * three-quarters of the anchor width. The fill and the outline are each drawn only when their
 * handle is non-empty, and the element's current content is then drawn on top.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.Brush;
import drawing.brush.Path2;
import f.g.a.mc.draw.PageStyle;

public class ShadedRectPainter extends ElementRenderer {

    public ShadedRectPainter(AbstractGraphicsContext canvas, float startX, float startY, ViewElement cell)
            throws Exception {
        super(canvas, startX, startY, cell);
    }

    @Override
    public void drawContent(Bounds anchorBounds) throws Exception {
        // Example: an anchor at x 0 with width 80 gives a left margin of 10 and a width of 60, so
        // the content spans 10 to 70.
        float leftMargin = anchorBounds.x + anchorBounds.width / 8;
        float width = anchorBounds.width * 3 / 4;
        super.drawContent(new Bounds(leftMargin, anchorBounds.y, width, anchorBounds.height));
    }

    // рисует прямоугольник с двумя вертикальными линиями
    // на 1/8 и 7/8 его ширины
    @Override
    public void draw() throws Exception {
        // The origin comes from startX and startY; the element bounds supply only the size.
        float x0 = startX, y0 = startY;
        float w = element.getBounds().width;
        float h = element.getBounds().height;
        // Bracketed by restoreState so canvas changes stay within this draw.
        canvas.saveState();
        Path2 path = new Path2();
        path.moveTo(x0, y0);
        path.lineTo(x0 + w, y0);
        path.lineTo(x0 + w, y0 + h);
        path.lineTo(x0, y0 + h);
        path.close();

        // Both paints are built before the emptiness checks, even if neither is used.
        Brush brush = LabelLayout.createFillPaint(element.resizeHandle, path);
        PageStyle outlinePen = LabelLayout.createDefaultStroke(element.frameHandle);
        // the fill needs fill entries, while the outline and lines need a non-empty line, so
        // either may be drawn without the other.
        if (!element.resizeHandle.isEmpty()) {
            canvas.fillRectShape(null, brush, x0, y0, w, h);
        }
        if (!element.frameHandle.isEmpty()) {
            canvas.fillRectWithMask(outlinePen, x0, y0, w, h);
            canvas.strokeLine(outlinePen, x0 + w / 8, y0, x0 + w / 8, y0 + h);
            canvas.strokeLine(outlinePen, x0 + w * 7 / 8, y0, x0 + w * 7 / 8, y0 + h);
        }

        // Drawn last so the content sits above the fill and lines.
        super.drawCurrent();
        canvas.restoreState();
    }
}
