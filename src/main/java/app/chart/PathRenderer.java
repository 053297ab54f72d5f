/*
 * Draws a shape from a fixed geometry whose eight adjust values can be overridden per cell.
 * drawDecorations reads transform attributes with ids 327 to 334 into adjustValues and builds a
 * ShapeGeometry2 from the static vertices, segments, handles, text rectangle and connection sites.
 * A Layout draws that shape before the cell content, all between saveState and restoreState on the
 * canvas. The static tables are built once, in the static block, and are shared by every instance.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;
import java.util.ArrayList;
import java.util.Iterator;

public class PathRenderer extends BaseShape2 {

    public PathRenderer(AbstractGraphicsContext aGraphics, float xOrigin, float yOrigin, ViewElement cell) {
        super(aGraphics, xOrigin, yOrigin, cell);
    }

    /**
     * This declaration must stay above the static block, which fills its eight entries, one per
     * adjust id 327 to 334.
     */
    public static ConnectorData[] handles = new ConnectorData[8];
    public static int[] segmentInfo;
    public static CurveSpec[] textRects;
    public static IntPoint[] connectionSites;
    public static IntPoint[] vertices;

    /**
     * Keeps the values of the last draw that had attributes; a draw whose attribute list is empty
     * reuses them, starting from these defaults.
     */
    public int[] adjustValues = {23400, 24400, 25200, 21600, 25200, 4050, 23400, 4050};

    @Override
    public void drawDecorations() throws Exception {
        int left = (int) this.cell.left;
        int top = (int) this.cell.top;
        int width = (int) this.cell.width;
        int height = (int) this.cell.height;
        Bounds bounds = new Bounds(left, top, width, height);
        this.canvas.saveState();

        ArrayList attributes = this.cell.transformMatrix.items;
        if (attributes.size() > 0) {
            Iterator iterator = attributes.iterator();
            int x1 = 23400;
            int y1 = 24400;
            int x2 = 25200;
            int y2 = 21600;
            int x3 = 25200;
            int y3 = 4050;
            int y4 = 4050;
            int x4 = 23400;
            // Ids outside 327 to 334 are ignored, and a repeated id keeps its last value. Ids
            // missing from a non-empty list fall back to the defaults, not to earlier overrides.
            while (iterator.hasNext()) {
                Attribute2 attribute = (Attribute2) iterator.next();
                if (attribute.id == 327)
                    x1 = ByteUtil.toInt(attribute.value);
                if (attribute.id == 328)
                    y1 = ByteUtil.toInt(attribute.value);
                if (attribute.id == 329)
                    x2 = ByteUtil.toInt(attribute.value);
                if (attribute.id == 330)
                    y2 = ByteUtil.toInt(attribute.value);
                if (attribute.id == 331)
                    x3 = ByteUtil.toInt(attribute.value);
                if (attribute.id == 332)
                    y3 = ByteUtil.toInt(attribute.value);
                if (attribute.id == 333)
                    x4 = ByteUtil.toInt(attribute.value);
                if (attribute.id == 334)
                    y4 = ByteUtil.toInt(attribute.value);
            }
            adjustValues = new int[]{x1, y1, x2, y2, x3, y3, x4, y4};
        }

        ShapeGeometry2 shape = new ShapeGeometry2(vertices, segmentInfo, handles, adjustValues, textRects, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, connectionSites);
        // An empty fill falls back to white; this writes into the cell's resizeHandle, so the
        // change stays on the cell after drawing.
        if (this.cell.resizeHandle.isEmpty())
            this.cell.resizeHandle.buffer = Color2.white();
        Layout drawer = new Layout(0x2b, left, top, width, height, this.cell.frameHandle.color, this.cell.frameHandle.width,
                this.cell.resizeHandle.buffer, shape);
        drawer.drawShape(canvas, this.cell, bounds);
        super.drawCellContent();
        canvas.restoreState();
    }

    static {
        // The first five vertices trace the 0 to 21600 square and close back at the origin.
        vertices = (new IntPoint[]{new IntPoint(0, 0), new IntPoint(21600, 0), new IntPoint(21600, 21600), new IntPoint(0, 21600), new IntPoint(0, 0),
                new IntPoint(-2147483648, -2147483647), new IntPoint(-2147483646, -2147483645),
                new IntPoint(-2147483644, -2147483643), new IntPoint(-2147483642, -2147483641)});
        segmentInfo = (new int[] {4, 24576, 32784, 3, 43520, 32768});
        connectionSites = (new IntPoint[] {new IntPoint(10800, 0), new IntPoint(0, 10800), new IntPoint(10800, 21600),
                new IntPoint(21600, 10800), new IntPoint(-2147483648, -2147483647)});
        handles[0] = new ConnectorData(8192, 327, 0, 0);
        handles[1] = new ConnectorData(8192, 328, 0, 0);
        handles[2] = new ConnectorData(8192, 329, 0, 0);
        handles[3] = new ConnectorData(8192, 330, 0, 0);
        handles[4] = new ConnectorData(8192, 331, 0, 0);
        handles[5] = new ConnectorData(8192, 332, 0, 0);
        handles[6] = new ConnectorData(8192, 333, 0, 0);
        handles[7] = new ConnectorData(8192, 334, 0, 0);
        textRects = (new CurveSpec[]{new CurveSpec(0, 0, 21600, 21600)});
    }
}
