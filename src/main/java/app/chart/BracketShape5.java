/*
 * Draws a cell as a cylinder: when the cell's fill handle is set it fills a top ellipse and a body
 * path, and when its frame handle is set it outlines the top ellipse, both sides and the bottom
 * arc, then it draws the cell's content. Everything happens between saveState and restoreState, so
 * pen and brush changes stay local. drawContent narrows the content box to a band half the cell
 * height before passing it to the base class.
 */
package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class BracketShape5 extends BaseShape2 {

    public BracketShape5(AbstractGraphicsContext canvas, float baseX, float baseY, ViewElement cell) {
        super(canvas, baseX, baseY, cell);
    }

    @Override
    public void drawDecorations() throws Exception {

        var startX = this.baseX;
        var startY = this.baseY;
        var sizeHorz = cell.getRect().width;
        var sizeVert = cell.getRect().height;

        canvas.saveState();

        // This rectangle over the whole cell is only passed to createFill, so the brush is built
        // against the full cell box; the variable is then reused for the body path.
        var path = new Path2();
        path.moveTo(startX, startY);

        // Top edge
        path.lineTo(startX + sizeHorz, startY);

        // Right edge
        path.lineTo(startX + sizeHorz, startY + sizeVert);

        // Bottom edge
        path.lineTo(startX, startY + sizeVert);
        path.closeFigure();

        var brush = ShapeFactory.createFill(cell.resizeHandle, path);
        var pen = ShapeFactory.createPen(cell.frameHandle);

        if (!cell.resizeHandle.isNone())
        {
            // Top ellipse
            canvas.fillEllipseWithBrush(brush,startX, startY, sizeHorz, sizeVert / 3.0f);

            // Cylinder body
            path = new Path2();
            // Both side lines run from 1/6 to 5/6 of the height, the vertical middles of ellipses
            // 1/3 of the height tall; for a height of 90 the ellipses are 30 high and the sides
            // span startY+15 to startY+75.
            path.addArc(startX, startY, sizeHorz, sizeVert / 3.0f, 0.0f, 180.0f);
            path.addLine(startX, startY + sizeVert * 1.0f / 6.0f, startX, startY + sizeVert * 5.0f / 6.0f);
            path.addArc(startX, Calculations.scaleDivideOffset(sizeVert, 2.0f, 3.0f, startY), sizeHorz, sizeVert / 3.0f, 180, -180.0f);
            path.addLine(startX + sizeHorz, startY + sizeVert * 5.0f / 6.0f, startX + sizeHorz, startY + sizeVert * 1.0f / 6.0f);
            path.close();
            canvas.drawShapeFromPath(null, brush, path);
        }

        if (!cell.frameHandle.isNone())
        {
            // Top ellipse
            canvas.fillEllipseWithMask(pen, startX, startY, sizeHorz, sizeVert / 3.0f);
            canvas.fillRoundedRectCurve(pen, startX, startY, sizeHorz, sizeVert / 3.0f, 0, 180.0f);

            // Left side
            canvas.strokeLine(pen, startX, startY + sizeVert * 1.0f / 6.0f, startX, startY + sizeVert * 5.0f / 6.0f);
            // Bottom arc
            canvas.fillRoundedRectCurve(pen, startX, Calculations.scaleDivideOffset(sizeVert, 2.0f, 3.0f, startY), sizeHorz, sizeVert / 3.0f, 180, -180.0f);
            // Right side
            canvas.strokeLine(pen, startX + sizeHorz, startY + sizeVert * 5.0f / 6.0f, startX + sizeHorz, startY + sizeVert * 1.0f / 6.0f);
        }
        super.drawCellContent();
        canvas.restoreState();
    }

    @Override
    public void drawContent(Bounds result) throws Exception {

        // The new box keeps x and width but is half as tall, so a 60-high result becomes 30 high,
        // with its top taken from scaleDivideOffset.
        var newAnchor = new Bounds(result.x, Calculations.scaleDivideOffset(result.height, 2.0f, 6.0f, result.y), result.width, result.height * 3.0f / 6.0f);
        super.drawContent(newAnchor);
    }

}
