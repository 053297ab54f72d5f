/*
 * Draws a cell's shape from fixed shape tables plus two per-cell values, which are read from the
 * cell's transform-matrix attributes and handed to Layout. drawDecorations first saves the canvas
 * state. It then picks the two values, builds a ShapeGeometry2 from the static tables and the
 * sizes field, and gives the cell a white fill if it has none. Finally it lets Layout draw the
 * shape and restores the canvas. The sizes field is instance state: it is replaced only when the
 * cell has attributes, so a draw without attributes reuses whatever the previous call stored.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.IntPoint;
import f.g.a.mc.draw.ByteUtil;

/**
 * Builds a geometry from the static tables with a 21600 by 21600 size and hands it to
 * Layout; only sizes varies per cell.
 */
public class BorderArcPainter extends BaseShape2 {

    /**
     * Shared by every instance and passed unchanged as the third argument of ShapeGeometry2.
     */
    public static ConnectorData[] segments = {
            new ConnectorData(0x400A, 10800, 327, 0),
            new ConnectorData(0x4009, 10800, 327, 0),
            new ConnectorData(0x2000, 1024, 10800, 0),
            new ConnectorData(0x2000, 1025, 10800, 0),
            new ConnectorData(0x8000, 21600, 0, 1026),
            new ConnectorData(0x8000, 10800, 0, 328),
            new ConnectorData(0x4000, 10800, 328, 0),
            new ConnectorData(0x600A, 1029, 327, 0),
            new ConnectorData(0x6009, 1029, 327, 0),
            new ConnectorData(0x600A, 1035, 327, 0),
            new ConnectorData(0x6009, 1035, 327, 0),
            new ConnectorData(0x4002, 10800, 328, 0),
            new ConnectorData(0x2000, 1033, 10800, 0),
            new ConnectorData(0x2000, 1034, 10800, 0),
            new ConnectorData(0x8000, 21600, 0, 1036),
            new ConnectorData(0x2006, 1024, 21600, 0),
            new ConnectorData(0xE006, 1024, 1030, 1029),
    };

    /**
     * Passed unchanged as the second argument of ShapeGeometry2.
     */
    public static int[] flags = {
            0xa404, 0xa504, 0x6000, 0x8000
    };

    /**
     * Starts as the same defaults that drawDecorations restates, so a change to one pair of
     * defaults must be made in both places.
     */
    public int[] sizes = {
            0xb40000, 0x1518
    };

    /**
     * Passed unchanged as the first argument of ShapeGeometry2.
     */
    public static IntPoint[] points = {
            new IntPoint(0, 0),
            new IntPoint(21600, 21600),
            new IntPoint(Integer.MIN_VALUE + 4, Integer.MIN_VALUE + 3),
            new IntPoint(Integer.MIN_VALUE + 2, Integer.MIN_VALUE + 3),
            new IntPoint(Integer.MIN_VALUE + 5, Integer.MIN_VALUE + 5),
            new IntPoint(Integer.MIN_VALUE + 6, Integer.MIN_VALUE + 6),
            new IntPoint(Integer.MIN_VALUE + 2, Integer.MIN_VALUE + 3),
            new IntPoint(Integer.MIN_VALUE + 4, Integer.MIN_VALUE + 3),
            new IntPoint(0, 0),
            new IntPoint(21600, 21600)
    };

    /**
     * Passed unchanged as the last argument of ShapeGeometry2.
     */
    public static IntPoint[] guides = {
            new IntPoint(10800, Integer.MIN_VALUE + 15),
            new IntPoint(Integer.MIN_VALUE + 12, Integer.MIN_VALUE + 13),
            new IntPoint(10800, Integer.MIN_VALUE + 16),
            new IntPoint(Integer.MIN_VALUE + 14, Integer.MIN_VALUE + 13)
    };

    public BorderArcPainter(AbstractGraphicsContext backend, float canvasWidth, float canvasHeight,
                            ViewElement cell) {
        super(backend, canvasWidth, canvasHeight, cell);
    }

    @Override
    public void drawDecorations() throws Exception {
        // The int casts drop the fractional part of the cell's float coordinates, e.g. a left of
        // 10.9 becomes 10.
        int x = (int) cell.left;
        int y = (int) cell.top;
        int w = (int) cell.width;
        int h = (int) cell.height;
        int rotation = cell.rotation;
        Bounds anchorBounds = new Bounds(x, y, w, h);
        // Bracketed by restoreState at the end, so any canvas changes made while drawing do not
        // carry into later drawing.
        canvas.saveState();
        // With no attributes, sizes is left untouched and the geometry uses its current contents.
        if (cell.transformMatrix.items.size() > 0) {
            // Starting from the defaults lets an attribute that names only one value leave the
            // other at its default.
            int size0 = 0xb40000, size1 = 0x1518;
            switch (cell.transformMatrix.items.size()) {
                case 1:
                    // A single attribute with id 327 sets the first value and one with id 328 sets
                    // the second; any other id zeroes both. For example, a lone id 328 attribute
                    // whose value converts to 5000 gives sizes {0xb40000, 5000}.
                    if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327) {
                        size0 = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(0)).value);
                    }
                    else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 328)
                        size1 = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(0)).value);
                    else {
                        size0 = 0;
                        size1 = 0;
                    }
                    break;
                case 2:
                    // With two attributes the ids must appear in order: 327 then 328 sets both
                    // values. 327 then 329 sets only the first, and 328 then 329 sets the second
                    // from the first item. The reverse order, or any other pair, zeroes both.
                    if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327
                            && ((Attribute2) cell.transformMatrix.items.get(1)).id == 328) {
                        size0 = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(0)).value);
                        size1 = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(1)).value);
                    }
                    else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327
                            && ((Attribute2) cell.transformMatrix.items.get(1)).id == 329) {
                        size0 = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(0)).value);
                    }
                    else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 328
                            && ((Attribute2) cell.transformMatrix.items.get(1)).id == 329) {
                        size1 = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(0)).value);
                    }
                    else {
                        size0 = 0;
                        size1 = 0;
                    }
                    break;
                // Three or more attributes keep both defaults, which are still written into sizes
                // below.
                default:
                    break;
            }
            sizes = new int[] { size0, size1 };
        }
        // A new geometry is built on every draw, on a 21600 by 21600 grid and with no curve table.
        ShapeGeometry2 geometry = new ShapeGeometry2(points, flags, segments, sizes, null, 21600, 21600,
                Integer.MIN_VALUE, Integer.MIN_VALUE, guides);
        // Writes into the cell itself, so the white fill stays on the cell after this draw.
        if (cell.resizeHandle.isEmpty())
            cell.resizeHandle.buffer = Color2.white();

        // The outline comes from the cell's frame color and width, and the fill from the cell's
        // fill buffer set just above.
        Layout rectanglePainter = new Layout(0x5F, x, y, w, h, cell.frameHandle.color,
                cell.frameHandle.width, cell.resizeHandle.buffer, geometry);
        rectanglePainter.drawShape(canvas, cell, anchorBounds);
        canvas.restoreState();
    }
}
