/*
 * Draws a cell's label text after adjusting the cell rectangle for an unfinished frame, horizontal
 * alignment and a 270 rotation, and separately builds a five-point arrow outline for a rectangle.
 * drawCellContent hands the adjusted rectangle to ShapeFactory.drawLabel; createMatrix only
 * returns a path and draws nothing.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class DataLabelRenderer extends BaseShape2 {
    public DataLabelRenderer(AbstractGraphicsContext canvas, float left, float top, ViewElement cell) {
        super(canvas, left, top, cell);
    }

    @Override
    public void drawCellContent() throws Exception {
        if (canvas == null) {
            throw new NullPointerException();
        }
        Bounds cellRect = cell.getRect();
        // While the frame is not finished, the rectangle is offset by minus half the frame width
        // on both axes.
        if (!cell.frameHandle.isFinished()) {
            float offset = cell.frameHandle.width / 2;
            cellRect.offset(-offset, -offset);
        }
        // The inset grows with the font size through measureOffset and is applied only on the side
        // whose dataSource margin truncates to 0.
        float minInset = ShapeFactory.measureOffset(cell.font.getSize()) * 1;
        boolean scaleX = true;

        // Alignments 7 and 9 push the left edge right; 0 and 8 pull the right edge in by shrinking
        // the width; any other alignment leaves both edges alone.
        switch (cell.alignH) {
            case 7:
            case 9:
                if ((int) cell.dataSource.left == 0) {
                    cellRect.x += minInset;
                }
                cellRect.x += (scaleX ? 0 : 0);
                break;
            case 0:
            case 8:
                if ((int) cell.dataSource.right == 0) {
                    cellRect.width -= minInset;
                }
                cellRect.width -= (scaleX ? 0 : 0);
                break;
        }

        if (cell.rotation == 270) {
            cellRect.y += 11;
        }

        // A text of exactly one newline draws nothing.
        if (cell.text.equals("\n")) {
            return;
        }
        ShapeFactory.drawLabel(canvas, cell, cellRect, cell.text, cell.strokeWidth, cell.font, cell.fillColor, cell.alignH, cell.alignV);
    }

    public Path2 createMatrix(Bounds rect) {
        float left = rect.x;
        float top = rect.y;
        float width = rect.width;
        float height = rect.height;
        // Default collapse is about 26.4% of the width: for left 0 and width 100, the body ends at
        // x = 73.58 and the tip sits at x = 100.
        float collapsedWidth = width - width * 0.73583335F;
        if (this.cell.transformMatrix.items.size() > 0) {
            // The first transform item, scaled from a 21600 range onto the width, replaces that
            // default.
            collapsedWidth = width - CellsCalculations.scaleGroupRatio(((Attribute2) this.cell.transformMatrix.items.get(0)).value, 21600.0F, width);
        }
        Path2 path = new Path2();
        FloatPoint[] vertices = new FloatPoint[5];

        // Zooms 1 and 2 point the tip right; 3 and 4 mirror it to point left and add the outline
        // as five edges; any other zoom returns the path with nothing added.
        switch (this.cell.zoom) {
            case 1:
            case 2:
                vertices[0] = new FloatPoint(left, top);
                vertices[1] = new FloatPoint(left + width - collapsedWidth, top);
                vertices[2] = new FloatPoint(left + width, top + height / 2.0F);
                vertices[3] = new FloatPoint(vertices[1].x, top + height);
                vertices[4] = new FloatPoint(left, top + height);
                path.addPolygon(vertices);
                break;
            case 3:
            case 4:
                vertices[0] = new FloatPoint(left + width, top);
                vertices[1] = new FloatPoint(left + collapsedWidth, top);
                vertices[2] = new FloatPoint(left, top + height / 2.0F);
                vertices[3] = new FloatPoint(vertices[1].x, top + height);
                vertices[4] = new FloatPoint(left + width, top + height);
                path.addEdge(vertices[0], vertices[1]);
                path.addEdge(vertices[1], vertices[2]);
                path.addEdge(vertices[2], vertices[3]);
                path.addEdge(vertices[3], vertices[4]);
                path.addEdge(vertices[4], vertices[0]);
        }

        return path;
    }
}
