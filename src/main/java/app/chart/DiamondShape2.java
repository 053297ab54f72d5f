/*
 * Draws a diamond. createMatrix builds a closed four-edge path through the side midpoints of a box
 * placed at baseX and baseY, and drawCellContent draws the cell content in a centered box half the
 * cell's size.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class DiamondShape2 extends BaseShape2 {
    public DiamondShape2(AbstractGraphicsContext board, float oxx, float ooy, ViewElement def) {
        super(board, oxx, ooy, def);
    }

    @Override
    public void drawCellContent() throws Exception {
        float x1 = cell.getBounds().x, y1 = cell.getBounds().y;
        float w1 = cell.getBounds().width / 2, h1 = cell.getBounds().height / 2;
        // w1 and h1 are half the cell size, so w1 / 2 and h1 / 2 are quarter offsets: cell bounds
        // (0, 0, 100, 80) give the content box (25, 20, 50, 40).
        this.drawContent(new Bounds(x1 + w1 / 2, y1 + h1 / 2, w1, h1));
    }

    @Override
    public Path2 createMatrix(Bounds rect) {
        // Only rect's width and height are read, and the position comes from baseX and baseY; with
        // base (0, 0) and a 100 by 80 rect the vertices are (50, 0), (100, 40), (50, 80), (0, 40).
        FloatPoint[] vertexLocations = new FloatPoint[4];
        vertexLocations[0] = new FloatPoint(baseX + rect.width / 2, baseY);
        vertexLocations[1] = new FloatPoint(baseX + rect.width, baseY + rect.height / 2);
        vertexLocations[2] = new FloatPoint(baseX + rect.width / 2, baseY + rect.height);
        vertexLocations[3] = new FloatPoint(baseX, baseY + rect.height / 2);
        Path2 m = new Path2();
        m.addEdge(vertexLocations[0], vertexLocations[1]);
        m.addEdge(vertexLocations[1], vertexLocations[2]);
        m.addEdge(vertexLocations[2], vertexLocations[3]);
        m.addEdge(vertexLocations[3], vertexLocations[0]);
        m.close();
        return m;
    }
}
