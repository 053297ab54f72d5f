/*
 * Renders the element from a preset drawing layer and narrows its layout rectangle. draw loads
 * preset 76 and builds its paths at the renderer's origin with the element's size. It fills and
 * strokes each path according to the element's fill and line settings, then draws the current
 * content and restores the canvas. clampBounds trims the rectangle before passing it to the base
 * class.
 */
package app.chart;

import f.g.a.mc.draw.PageStyle;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import drawing.brush.Path2;

public class InsetShape extends ElementRenderer {
    public InsetShape(AbstractGraphicsContext canvas, float x, float y, ViewElement chartOptions) throws Exception {
        super(canvas, x, y, chartOptions);
    }

    @Override
    public Bounds clampBounds(Bounds bounds) {
        // Shrinks the argument in place by 20% of the width on each side and 25% of the height on
        // each side: 100 by 40 becomes 60 by 20, moved 20 right and 10 down.
        float insetX = 0.2f * bounds.width;
        float insetY = 0.25f * bounds.height;
        bounds.x += insetX;
        bounds.y += insetY;
        bounds.width -= insetX * 2.0f;
        bounds.height -= insetY * 2.0f;
        return super.clampBounds(bounds);
    }

    @Override
    public void draw() throws Exception {
        DrawingLayer drawingLayer = new DrawingLayer();
        drawingLayer.loadStyle(76);
        float x = this.originX;
        float y = this.originY;
        float width = this.element.getBounds().width;
        float height = this.element.getBounds().height;
        this.canvas.saveState();
        // The stroke style is built once and reused for every path.
        PageStyle strokeStyle = LabelLayout.createDefaultStroke(this.element.line);
        Path2[] buildPaths = drawingLayer.buildPaths(x, y, width, height);
        int length = buildPaths.length;
        if (length != 0) {
            for (int i = 0; i < length; i++) {
                if (!this.element.fill.isVisible()) {
                    Brush brush = LabelLayout.createFillPaint(this.element.fill, buildPaths[i]);
                    this.canvas.drawShapeFromPath(null, brush, buildPaths[i]);
                }
                if (!this.element.line.isNone()) {
                    this.canvas.strokePath(strokeStyle, buildPaths[i]);
                }
            }
            super.drawCurrent();
            this.canvas.restoreState();
        }
    }
}
