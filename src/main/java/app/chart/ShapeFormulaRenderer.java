/*
 * Draws a cell as a shape defined in a 21600 by 21600 coordinate space, then draws the cell's
 * content, all between saveState and restoreState. drawDecorations reads eight adjustment values
 * from transform attributes with ids 327 to 334, keeping built-in defaults for any that are
 * absent, and passes them with the static vertex, segment, adjustment, guide and connector tables
 * to ShapeGeometry2, which Layout then draws.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;
import java.util.ArrayList;
import java.util.Iterator;

public class ShapeFormulaRenderer extends BaseShape2 {

    /**
     * Same defaults as the locals in drawDecorations; the field keeps the last values read, so a
     * later call with an empty attribute list reuses them rather than the defaults.
     */
    public int[] adjustedWidths = new int[] {23400, 24400, 25200, 21600, 25200, 4050, 23400, 4050};


    public ShapeFormulaRenderer(AbstractGraphicsContext canvas, float left, float top, ViewElement cell) {
        super(canvas, left, top, cell);
    }


    @Override
    public void drawDecorations() throws Exception {
        // Cell coordinates are truncated to ints: left 10.9 becomes 10.
        int leftInt = (int)cell.left;
        int topInt = (int)cell.top;
        int widthInt = (int)cell.width;
        int heightInt = (int)cell.height;
        Bounds textFrame = new Bounds(leftInt, topInt, widthInt, heightInt);
        canvas.saveState();
        if (canvas == null) {
            throw new NullPointerException();
        }
        ArrayList attributes = cell.transformMatrix.items;

        int gdh1 = 23400;
        int gdh2 = 24400;
        int gdh3 = 25200;
        int gdh4 = 21600;
        int gdh5 = 25200;
        int gdh6 = 4050;
        int gdh7 = 23400;
        int gdh8 = 4050;

        // Any non-empty list rebuilds the whole array, so absent ids fall back to defaults; if an
        // id repeats, its last occurrence wins.
        if (attributes.size() > 0) {
            Iterator iter = attributes.iterator();

            while (iter.hasNext()) {
                Attribute2 attr = (Attribute2)iter.next();
                if (attr.id == 327) {
                    gdh1 = ByteUtil.sumQuotientOffsets(attr.value);
                }
                if (attr.id == 328) {
                    gdh2 = ByteUtil.sumQuotientOffsets(attr.value);
                }
                if (attr.id == 329) {
                    gdh3 = ByteUtil.sumQuotientOffsets(attr.value);
                }
                if (attr.id == 330) {
                    gdh4 = ByteUtil.sumQuotientOffsets(attr.value);
                }
                if (attr.id == 331) {
                    gdh5 = ByteUtil.sumQuotientOffsets(attr.value);
                }
                if (attr.id == 332) {
                    gdh6 = ByteUtil.sumQuotientOffsets(attr.value);
                }
                if (attr.id == 333) {
                    gdh7 = ByteUtil.sumQuotientOffsets(attr.value);
                }
                if (attr.id == 334) {
                    gdh8 = ByteUtil.sumQuotientOffsets(attr.value);
                }
            }
            adjustedWidths = new int[]{gdh1, gdh2, gdh3, gdh4, gdh5, gdh6, gdh7, gdh8};
        }
        ShapeGeometry2 pathSpec = new ShapeGeometry2(VERTICES, SEGMENT_TYPES, ADJUST_DATA, adjustedWidths, GUIDES, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, CONNECTOR_VERTICES);
        // An empty fill buffer is replaced with white before Layout is built, so the shape is then
        // filled white.
        if (cell.resizeHandle.isEmpty()) {
            cell.resizeHandle.buffer = Color2.white();
        }
        Layout shapeDrawer = new Layout(46, leftInt, topInt, widthInt, heightInt, cell.frameHandle.color, cell.frameHandle.width, cell.resizeHandle.buffer, pathSpec);
        int rotation = cell.rotation;

        // The shape is drawn first and the content after it; restoreState below undoes the
        // saveState taken above.
        shapeDrawer.drawShape(canvas, cell, textFrame);
        super.drawCellContent();
        canvas.restoreState();
    }

    /**
     * The first five points trace the square's corners and return to the origin.
     */
    public static IntPoint[] VERTICES = {
            new IntPoint(0, 0),
            new IntPoint(21600, 0),
            new IntPoint(21600, 21600),
            new IntPoint(0, 21600),
            new IntPoint(0, 0),
            new IntPoint(-2147483648, -2147483647),
            new IntPoint(-2147483646, -2147483645),
            new IntPoint(-2147483644, -2147483643),
            new IntPoint(-2147483642, -2147483641),
            new IntPoint(-2147483642, 0),
            new IntPoint(-2147483642, 21600),
    };


    public static int[] SEGMENT_TYPES = new int[] {4, 24576, 32784, 3, 43520, 32768, 1, 43520, 32803};

    /**
     * Edge midpoints of the 21600 square, 10800 being half its side.
     */
    public static IntPoint[] CONNECTOR_VERTICES = {
            new IntPoint(10800, 0),
            new IntPoint(0, 10800),
            new IntPoint(10800, 21600),
            new IntPoint(21600, 10800),
            new IntPoint(-2147483648, -2147483647),
    };


    /**
     * Carries the ids 327 to 334 in the same order as the adjustedWidths slots.
     */
    public static ConnectorData[] ADJUST_DATA = {
            new ConnectorData(8192, 327, 0, 0),
            new ConnectorData(8192, 328, 0, 0),
            new ConnectorData(8192, 329, 0, 0),
            new ConnectorData(8192, 330, 0, 0),
            new ConnectorData(8192, 331, 0, 0),
            new ConnectorData(8192, 332, 0, 0),
            new ConnectorData(8192, 333, 0, 0),
            new ConnectorData(8192, 334, 0, 0)
    };


    public static CurveSpec[] GUIDES = {new CurveSpec(0, 0, 21600, 21600)};
}
