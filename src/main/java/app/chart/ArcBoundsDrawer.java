/*
 * Draws an element as a cylinder-like outline lying on its side. The outline is a full ellipse w/3
 * wide and h tall at an offset from scaleDivideOffset, a half ellipse at the left edge x, and
 * straight lines along y and y + h joining them. Inside a saved canvas state it fills, then
 * strokes, then runs super.drawCurrent, while drawContent narrows the text area toward the middle.
 */
package app.chart;

import f.g.a.mc.draw.PageStyle;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import drawing.brush.Path2;

public class ArcBoundsDrawer extends ElementRenderer {
    public ArcBoundsDrawer(AbstractGraphicsContext canvas, float startX, float startY, ViewElement options) throws Exception {
        super(canvas, startX, startY, options);
    }

    @Override
    public void drawContent(Bounds rect) throws Exception {
        // Text bounds start one sixth of the width in and span half of it; for example x=0 and
        // width=120 give x=20 and width 60, with y and height unchanged.
        super.drawContent(new Bounds(rect.x + rect.width / 6, rect.y, rect.width / 2, rect.height));
    }

    @Override
    public void draw() throws Exception {
        //本体
        float x = startX;
        float y = startY;
        float w = this.element.getSize().width;
        float h = this.element.getSize().height;
        canvas.saveState();

        // This rectangle is the full bounding box and only feeds createFillPaint; the curved
        // outline is built separately below.
        Path2 path = new Path2();
        path.moveTo(x, y);
        path.lineTo(x + w, y);
        path.lineTo(x + w, y + h);
        path.lineTo(x, y + h);
        path.close();
        Brush brush = LabelLayout.createFillPaint(this.element.fill, path);
        PageStyle pen = LabelLayout.createDefaultStroke(this.element.line);

        if (!this.element.fill.isNone()) {
            canvas.fillEllipseWithBrush(brush, Calculations.scaleDivideOffset(w, 2, 3, x), y, w / 3, h);

            // The outline runs through half of the offset ellipse, the bottom line back to x +
            // w/6, half of the left ellipse and the top line, then closes.
            Path2 shape = new Path2();
            shape.addArc(Calculations.scaleDivideOffset(w, 2, 3, x), y, w / 3, h, 90, 180);
            shape.addLine(Calculations.scaleDivideOffset(w, 5, 6, x), y + h, w / 6 + x, y + h);
            shape.addArc(x, y, w / 3, h, 90, 180);
            shape.addLine(w / 6 + x, y, Calculations.scaleDivideOffset(w, 5, 6, x), y);
            shape.closePath();
            canvas.drawShapeFromPath(null, brush, shape);
        }

        if (!this.element.line.isNone()) {
            canvas.fillEllipseWithMask(pen, Calculations.scaleDivideOffset(w, 2, 3, x), y, w / 3, h);
            canvas.fillRoundedRectCurve(pen, Calculations.scaleDivideOffset(w, 2, 3, x), y, w / 3, h, 90, 180);
            canvas.strokeLine(pen, Calculations.scaleDivideOffset(w, 5, 6, x), y + h, w / 6 + x, y + h);
            canvas.fillRoundedRectCurve(pen, x, y, w / 3, h, 90, 180);
            canvas.strokeLine(pen, w / 6 + x, y, Calculations.scaleDivideOffset(w, 5, 6, x), y);
        }

        // This runs after both fill and border, so whatever it paints lands on top of them.
        super.drawCurrent();

        canvas.restoreState();
    }
}
