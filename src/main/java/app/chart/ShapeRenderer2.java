/*
 * Draws three stacked sheets: a front sheet with a curved lower edge, and two L-shaped strips for
 * the sheets behind it, each offset one margin right and up. Margins are 7.4% of the width and
 * 9.2% of the height. Shapes are filled with the resize handle's brush when that is not empty, and
 * outlined with the frame handle's style when that is not empty. The cell content is then drawn
 * within the saved canvas state. drawContent uses the margins set here, which are 0 before
 * drawDecorations runs.
 */
package app.chart;

import f.g.a.mc.draw.PageStyle;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class ShapeRenderer2 extends BaseShape2 {
    /**
     * Set on each drawDecorations call from the cell rectangle.
     */
    public float margin_x = 0.0F;
    public float margin_y = 0.0F;

    @Override
    public void drawDecorations() throws Exception {
        // A 100 by 100 rectangle gives margins 7.4 and 9.2, so the front sheet starts at
        // baseY+18.4 and is 85.2 by 81.6.
        this.margin_x = this.cell.getRect().width * 0.074F;
        this.margin_y = this.cell.getRect().height * 0.092F;
        this.canvas.saveState();
        float left = this.baseX;
        float top = this.margin_y * 2.0F + this.baseY;
        float w = this.cell.getRect().width - this.margin_x * 2.0F;
        float h = this.cell.getRect().height - this.margin_y * 2.0F;
        PageStyle pageStyle = ShapeFactory.createPageStyle(this.cell.frameHandle);
        Path2 boundingRect = new Path2();
        boundingRect.setBounds(this.cell.getRect());
        Brush brush = ShapeFactory.createBrush(this.cell.resizeHandle, boundingRect);
        if (!this.cell.resizeHandle.isEmpty()) {
            // Front sheet with a curved lower edge
            Path2 shapePath = new Path2();
            // The right side ends at 0.8 of the height and the left at 0.93; the curve point at
            // 1.13 pulls the lower edge into a downward bulge.
            FloatPoint[] innerFacePoints = new FloatPoint[]{new FloatPoint(left, top), new FloatPoint(left + w, top), new FloatPoint(left + w, top + h * 0.8F), new FloatPoint(left, top + h * 0.93F)};
            shapePath.addLine(innerFacePoints[0], innerFacePoints[1]);
            shapePath.addLine(innerFacePoints[1], innerFacePoints[2]);
            shapePath.curveTo(innerFacePoints[2].x, innerFacePoints[2].y, left + w / 2.0F, top + h * 0.8F, left + w / 2.0F, top + h * 1.13F, innerFacePoints[3].x, innerFacePoints[3].y);
            shapePath.addLine(innerFacePoints[3], innerFacePoints[0]);
            shapePath.close();
            this.canvas.drawShapeFromPath(null, brush, shapePath);
            // Visible edges of the two sheets behind it
            Path2 pathRight = new Path2();
            // The middle sheet's strip runs along its top from margin_x to width minus margin_x,
            // then down its right side to 0.66 of the cell height, one margin wide, outside the
            // front sheet.
            innerFacePoints = new FloatPoint[]{new FloatPoint(this.baseX + this.margin_x, this.baseY + this.margin_y * 2.0F), new FloatPoint(this.baseX + this.margin_x, this.baseY + this.margin_y), new FloatPoint(this.baseX + this.cell.width - this.margin_x, this.baseY + this.margin_y), new FloatPoint(this.baseX + this.cell.width - this.margin_x, this.baseY + this.margin_y + this.cell.height * 0.66F), new FloatPoint(this.baseX + this.cell.width - this.margin_x * 2.0F, this.baseY + this.margin_y + this.cell.height * 0.66F), new FloatPoint(this.baseX + this.cell.width - this.margin_x * 2.0F, this.baseY + this.margin_y * 2.0F)};
            pathRight.addPolygon(innerFacePoints);
            this.canvas.drawShapeFromPath(null, brush, pathRight);
            Path2 pathBottom = new Path2();
            // The back sheet's strip is the same shape shifted one margin further right and up,
            // reaching the cell's top and right edges.
            innerFacePoints = new FloatPoint[]{new FloatPoint(this.baseX + this.margin_x * 2.0F, this.baseY + this.margin_y), new FloatPoint(this.baseX + this.margin_x * 2.0F, this.baseY), new FloatPoint(this.baseX + this.cell.width, this.baseY), new FloatPoint(this.baseX + this.cell.width, this.baseY + this.cell.height * 0.66F), new FloatPoint(this.baseX + this.cell.width - this.margin_x, this.baseY + this.cell.height * 0.66F), new FloatPoint(this.baseX + this.cell.width - this.margin_x, this.baseY + this.margin_y)};
            pathBottom.addPolygon(innerFacePoints);
            this.canvas.drawShapeFromPath(null, brush, pathBottom);
        }

        // The outline pass rebuilds the same three paths so strokes match the fills; fill and
        // outline are decided separately.
        if (!this.cell.frameHandle.isEmpty()) {
            Path2 shapePath = new Path2();
            FloatPoint[] innerFacePoints = new FloatPoint[]{new FloatPoint(left, top), new FloatPoint(left + w, top), new FloatPoint(left + w, top + h * 0.8F), new FloatPoint(left, top + h * 0.93F)};
            shapePath.addLine(innerFacePoints[0], innerFacePoints[1]);
            shapePath.addLine(innerFacePoints[1], innerFacePoints[2]);
            shapePath.curveTo(innerFacePoints[2].x, innerFacePoints[2].y, left + w / 2.0F, top + h * 0.8F, left + w / 2.0F, top + h * 1.13F, innerFacePoints[3].x, innerFacePoints[3].y);
            shapePath.addLine(innerFacePoints[3], innerFacePoints[0]);
            shapePath.close();
            this.canvas.strokePath(pageStyle, shapePath);
            Path2 path = new Path2();
            innerFacePoints = new FloatPoint[]{new FloatPoint(this.baseX + this.margin_x, this.baseY + this.margin_y * 2.0F), new FloatPoint(this.baseX + this.margin_x, this.baseY + this.margin_y), new FloatPoint(this.baseX + this.cell.width - this.margin_x, this.baseY + this.margin_y), new FloatPoint(this.baseX + this.cell.width - this.margin_x, this.baseY + this.margin_y + this.cell.height * 0.66F), new FloatPoint(this.baseX + this.cell.width - this.margin_x * 2.0F, this.baseY + this.margin_y + this.cell.height * 0.66F), new FloatPoint(this.baseX + this.cell.width - this.margin_x * 2.0F, this.baseY + this.margin_y * 2.0F)};
            path.addPolygon(innerFacePoints);
            this.canvas.strokePath(pageStyle, path);
            path = new Path2();
            innerFacePoints = new FloatPoint[]{new FloatPoint(this.baseX + this.margin_x * 2.0F, this.baseY + this.margin_y), new FloatPoint(this.baseX + this.margin_x * 2.0F, this.baseY), new FloatPoint(this.baseX + this.cell.width, this.baseY), new FloatPoint(this.baseX + this.cell.width, this.baseY + this.cell.height * 0.66F), new FloatPoint(this.baseX + this.cell.width - this.margin_x, this.baseY + this.cell.height * 0.66F), new FloatPoint(this.baseX + this.cell.width - this.margin_x, this.baseY + this.margin_y)};
            path.addPolygon(innerFacePoints);
            this.canvas.strokePath(pageStyle, path);
        }

        this.drawCellContent();
        // Restoring here pairs with the saveState above and also covers the content drawing.
        this.canvas.restoreState();
    }

    @Override
    public void drawContent(Bounds bounds) throws Exception {
        // For 100 by 100 bounds the content area is 85.2 by 71.6 at y+18.4: two horizontal margins
        // narrower, and 90% of the height minus two vertical margins.
        super.drawContent(new Bounds(bounds.x, bounds.y + this.margin_y * 2.0F, bounds.width - this.margin_x * 2.0F, bounds.height * 0.9F - this.margin_y * 2.0F));
    }

    public ShapeRenderer2(AbstractGraphicsContext canvas, float tx, float ty, ViewElement cell) {
        super(canvas, tx, ty, cell);
    }
}
