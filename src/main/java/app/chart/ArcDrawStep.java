/*
 * Draws the element as a cylinder inside its bounds and narrows the area given to the inherited
 * content drawing. drawContent passes a half-height rectangle to the superclass. draw builds a
 * bounds-sized path for the fill brush and paints the fill and the outline only when their specs
 * are non-empty. It then lets the superclass draw before the saved canvas state is restored.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import drawing.brush.Path2;
import f.g.a.mc.draw.PageStyle;

public class ArcDrawStep extends ElementRenderer {
    public ArcDrawStep(AbstractGraphicsContext context, float startX, float startY, ViewElement options) throws Exception {
        super(context, startX, startY, options);
    }

    @Override
    public void drawContent(Bounds rect) throws Exception {
        float x = rect.x;
        float y = rect.y;
        float w = rect.width;
        float h = rect.height;
        // Only the vertical extent is reshaped: x and width pass through, the top comes from
        // Calculations using y, and the new height is h * 3 / 6, so h = 60 yields 30.
        float top = Calculations.scaleDivideOffset(h, 2.0f, 6.0f, y);
        Bounds newRect = new Bounds(x, top, w, h * 3.0f / 6.0f);
        super.drawContent(newRect);
    }

    /** Fills and strokes a cylinder: top ellipse, sides and lower arc. */
    @Override
    public void draw() throws Exception {
        float x = this.startX;
        float y = this.startY;
        float w = this.element.getBounds().width;
        float height = this.element.getBounds().height;
        canvas.saveState();
        if (canvas == null) {
            throw null;
        }
        Path2 path = new Path2();
        path.moveTo(x, y);
        path.lineTo(x + w, y);
        path.lineTo(x + w, y + height);
        path.lineTo(x, y + height);
        path.close();
        // The rectangle path spans the full bounds and serves only to shape the fill brush;
        // nothing draws it directly.
        Brush brush = LabelLayout.createFillPaint(this.element.resizeHandle, path);
        PageStyle mask = LabelLayout.createDefaultStroke(this.element.frameHandle);
        // Fill runs only with a non-empty fill and stroke only with a non-empty line, so
        // either can be skipped.
        if (!this.element.resizeHandle.isEmpty()) {
            // The caps are a third of the height tall, so their centres sit at y + height/6; with
            // height 90 each cap is 30 tall and the sides run from y + 15 to y + 75.
            canvas.fillEllipseWithBrush(brush, x, y, w, height / 3f);
            Path2 allPath = new Path2();
            allPath.arcTo(x, y, w, height / 3f, 0.0f, 180.0f);
            allPath.addLine(x, y + (height / 6f) , x, y + (height * 5f / 6f));
            allPath.arcTo(x, Calculations.scaleDivideOffset(height, 2.0f, 3.0f, y), w, height / 3f, 180.0f, -180.0f);
            allPath.addLine(x + w, y + (height * 5f / 6f), x + w, y + (height / 6f));
            allPath.closePath();
            this.canvas.drawShapeFromPath(null, brush, allPath);
        }
        if (!this.element.frameHandle.isEmpty()) {
            this.canvas.fillEllipseWithMask(mask, x, y, w, height / 3f);
            this.canvas.fillRoundedRectCurve(mask, x, y, w, height / 3f, 0.0f, 180.0f);
            this.canvas.strokeLine(mask, x, y + (height / 6), x, y + (height * 5f / 6f));
            this.canvas.fillRoundedRectCurve(mask, x, Calculations.scaleDivideOffset(height, 2.0f, 3.0f, y), w, height / 3f, 180.0f, -180.0f);
            this.canvas.strokeLine(mask, x + w, y + (height * 5f / 6f), x + w, y + (height / 6f));
        }
        // This is called before restoreState, so the superclass drawing still runs under the state
        // saved above.
        super.drawCurrent();
        canvas.restoreState();
    }
}
