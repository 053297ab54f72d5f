/*
 * Draws a shape in the cell's rectangle from fixed class-wide geometry tables plus three adjust
 * values. drawDecorations reads those values from attributes 327, 328 and 329 in the cell's
 * transformMatrix list and stores them in the values field. It then passes them with the tables to
 * ShapeGeometry2. A Layout draws that geometry with the frame handle's color and width and the
 * resize handle's buffer.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;
import java.util.ArrayList;
import java.util.Iterator;

public class PageFrameRenderer extends BaseShape2 {
    /**
     * These tables are static and shared by every instance, so changing them alters every shape
     * drawn.
     */
    public static IntPoint[] points = new IntPoint[]{new IntPoint(0, 0), new IntPoint(Integer.MIN_VALUE, 0), new IntPoint(-2147483647, -2147483646), new IntPoint(-2147483647, -2147483645), new IntPoint(-2147483647, -2147483644), new IntPoint(-2147483643, -2147483642), new IntPoint(-2147483641, -2147483642), new IntPoint(-2147483640, -2147483642), new IntPoint(-2147483639, -2147483638), new IntPoint(-2147483639, -2147483637), new IntPoint(-2147483639, -2147483636), new IntPoint(-2147483635, 21600), new IntPoint(21600, 21600)};
    public static int[] codes = new int[]{8196, 32768};
    public static ConnectorData[] entries = new ConnectorData[]{new ConnectorData(8193, 327, 1, 2), new ConnectorData(8192, 327, 0, 0), new ConnectorData(8193, 328, 1, 4), new ConnectorData(8193, 328, 1, 2), new ConnectorData(8193, 328, 3, 4), new ConnectorData(24578, 1031, 327, 0), new ConnectorData(8192, 328, 0, 0), new ConnectorData(24578, 327, 329, 0), new ConnectorData(24578, 1031, 329, 0), new ConnectorData(8192, 329, 0, 0), new ConnectorData(24578, 328, 1035, 0), new ConnectorData(8194, 328, 21600, 0), new ConnectorData(8194, 1035, 21600, 0), new ConnectorData(8194, 329, 21600, 0)};
    public static IntPoint[] emptyPoints = new IntPoint[0];
    /**
     * Kept between calls: it is replaced only when the attribute list has entries, so an empty
     * list reuses the last stored values, starting from zeros.
     */
    public int[] values = new int[]{0, 0, 0};

    public PageFrameRenderer(AbstractGraphicsContext canvas, float tx, float ty, ViewElement cell) {
        super(canvas, tx, ty, cell);
    }

    @Override
    public void drawDecorations() throws Exception {
        int x = (int)this.cell.left;
        int y = (int)this.cell.top;
        int w = (int)this.cell.width;
        int h = (int)this.cell.height;
        Bounds r = new Bounds(x, y, w, h);
        ArrayList arr = this.cell.transformMatrix.items;
        int adjust1 = 0;
        int adjust2 = 0;
        int adjust3 = 0;
        // When the list has entries all three are rebuilt, so a missing id becomes 0, and for a
        // repeated id the later one wins.
        if (arr.size() > 0) {
            Iterator iterator = arr.iterator();

            // Attributes 327..329 carry the three adjust values
            while(iterator.hasNext()) {
                Attribute2 da = (Attribute2)iterator.next();
                if (da.id == 327) {
                    adjust1 = da.value;
                }

                if (da.id == 328) {
                    adjust2 = da.value;
                }

                if (da.id == 329) {
                    adjust3 = da.value;
                }
            }

            this.values = new int[]{adjust1, adjust2, adjust3};
        }

        ShapeGeometry2 geometry = new ShapeGeometry2(points, codes, entries, this.values, null, 21600, 21600, -2147483648, -2147483648, emptyPoints);
        Layout drawer = new Layout(40, x, y, w, h, this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, geometry);
        drawer.drawShape(this.canvas, this.cell, r);
    }
}
