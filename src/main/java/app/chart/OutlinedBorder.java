/*
 * Draws an outline of quarter-ellipse arcs joined by two vertical stems at x + w/2, with the upper
 * and lower halves meeting at y + middle. Kinds 1 and 2 place the end arcs' boxes right of the
 * stem and the middle arcs' boxes left of it, and kinds 3 and 4 mirror that. The fill path is
 * drawn first, then the outline from separate arcs and lines, then the parent's cell content, all
 * between saveState and restoreState.
 */
package app.chart;

import f.g.a.mc.draw.PageStyle;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import drawing.brush.Path2;

public class OutlinedBorder extends BaseShape2 {

    // Draws the shape's fill and outline on the canvas.
    @Override // app.chart.BaseShape2
    public void drawDecorations() throws Exception {
        // The origin and size come from originX/originY and this.cell.getRect(), not from the
        // element bounds.
        float x = this.originX;
        float y = this.originY;
        float w = this.cell.getRect().width;
        float h = this.cell.getRect().height;
        this.canvas.saveState();
        Bounds b = new Bounds(x, y, w, h);
        Brush fillBrush = ShapeFactory.createBrush(this.cell.fill, b);
        PageStyle strokePen = ShapeFactory.createPageStyle(this.cell.line);
        float radius;
        float middle;
        // Adjustments come from transformMatrix, scaled against h and 21600. Two items set radius
        // and then middle, whatever their ids. One item sets radius if its id is 327 or middle if
        // it is 328, and the other value takes its default. Zero items, or more than two, use the
        // defaults h/10 and (h*3)/6. Example: h = 120 with no items gives radius 12 and middle 60.
        if (this.cell.transformMatrix.items.size() == 2) {
            radius = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(0)).value, h, 21600.0f);
            middle = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, h, 21600.0f);
        } else {
            if (this.cell.transformMatrix.items.size() == 1) {
                radius = ((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327 ? CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(0)).value, h, 21600.0f) : h / 10.0f;
                middle = ((Attribute2) this.cell.transformMatrix.items.get(0)).id == 328 ? CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(0)).value, h, 21600.0f) : (h * 3.0f) / 6.0f;
            } else {
                radius = h / 10.0f;
                middle = (h * 3.0f) / 6.0f;
            }
        }
        // Kinds other than 1 to 4 draw nothing here but still get the parent's cell content.
        if (this.cell.kind == 1 || this.cell.kind == 2) {
            if (!this.cell.fill.isNone()) {
                Path2 path = new Path2();
                float halfW = w / 2.0f;
                // Each arc box is radius*2 tall, so the stems run from y + radius to y + middle -
                // radius and from y + middle + radius to y + h - radius, and the two middle boxes
                // meet at y + middle.
                path.addArc(x + halfW, y, w, radius * 2.0f, 270.0f, -90.0f);
                path.addLine(x + halfW, y + radius, x + halfW, (y + middle) - radius);
                path.addArc(x - halfW, (y + middle) - (radius * 2.0f), w, radius * 2.0f, 0.0f, 90.0f);
                path.addArc(x - halfW, y + middle, w, radius * 2.0f, 270.0f, 90.0f);
                path.addLine(x + halfW, (y + middle) + radius, x + halfW, (y + h) - radius);
                path.addArc(x + halfW, (y + h) - (radius * 2.0f), w, radius * 2.0f, 180.0f, -90.0f);
                // Closing applies only to the fill path. The outline below is stroked from
                // separate pieces, so the edge between the path's two ends is never stroked.
                path.close();
                this.canvas.drawShapeFromPath(null, fillBrush, path);
            }
            if (!this.cell.line.isNone()) {
                float halfW = w / 2.0f;
                // The outline repeats the four arcs with the same boxes and angles as the fill
                // path, and strokeLine draws the two stems.
                this.canvas.fillRoundedRectCurve(strokePen, x + halfW, y, w, radius * 2.0f, 270.0f, -90.0f);
                this.canvas.fillRoundedRectCurve(strokePen, x - halfW, (y + middle) - (radius * 2.0f), w, radius * 2.0f, 0.0f, 90.0f);
                this.canvas.fillRoundedRectCurve(strokePen, x - halfW, y + middle, w, radius * 2.0f, 270.0f, 90.0f);
                this.canvas.fillRoundedRectCurve(strokePen, x + halfW, (y + h) - (radius * 2.0f), w, radius * 2.0f, 180.0f, -90.0f);
                this.canvas.strokeLine(strokePen, x + halfW, y + radius, x + halfW, (y + middle) - radius);
                this.canvas.strokeLine(strokePen, x + halfW, (y + middle) + radius, x + halfW, (y + h) - radius);
            }
        } else if (this.cell.kind == 3 || this.cell.kind == 4) {
            if (!this.cell.fill.isNone()) {
                Path2 path2 = new Path2();
                float halfW = w / 2.0f;
                path2.addArc(x - halfW, y, w, radius * 2.0f, 270.0f, 90.0f);
                path2.addLine(x + halfW, y + radius, x + halfW, (y + middle) - radius);
                path2.addArc(x + halfW, (y + middle) - (radius * 2.0f), w, radius * 2.0f, 180.0f, -90.0f);
                path2.addArc(x + halfW, y + middle, w, radius * 2.0f, 270.0f, -90.0f);
                path2.addLine(x + halfW, (y + middle) + radius, x + halfW, (y + h) - radius);
                path2.addArc(x - halfW, (y + h) - (radius * 2.0f), w, radius * 2.0f, 0.0f, 90.0f);
                path2.close();
                this.canvas.drawShapeFromPath(null, fillBrush, path2);
            }
            if (!this.cell.line.isNone()) {
                float halfW = w / 2.0f;
                this.canvas.fillRoundedRectCurve(strokePen, x - halfW, y, w, radius * 2.0f, 270.0f, 90.0f);
                this.canvas.fillRoundedRectCurve(strokePen, x + halfW, (y + middle) - (radius * 2.0f), w, radius * 2.0f, 180.0f, -90.0f);
                this.canvas.fillRoundedRectCurve(strokePen, x + halfW, y + middle, w, radius * 2.0f, 270.0f, -90.0f);
                this.canvas.fillRoundedRectCurve(strokePen, x - halfW, (y + h) - (radius * 2.0f), w, radius * 2.0f, 0.0f, 90.0f);
                this.canvas.strokeLine(strokePen, x + halfW, y + radius, x + halfW, (y + middle) - radius);
                this.canvas.strokeLine(strokePen, x + halfW, (y + middle) + radius, x + halfW, (y + h) - radius);
            }
        }
        // Cell content is drawn over the fill and outline while still inside the saved canvas
        // state.
        super.drawCellContent();
        this.canvas.restoreState();
    }

    public OutlinedBorder(AbstractGraphicsContext canvas, float paramStartX, float paramStartY, ViewElement viewElement) {
        super(canvas, paramStartX, paramStartY, viewElement);
    }
}
