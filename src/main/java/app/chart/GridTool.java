/*
 * Draws an element through a Layout built from fixed static geometry tables and two offsets read
 * for each element. drawDecorations takes ids 327 and 328 from the cell's attributes and feeds
 * them with the tables into ShapeGeometry2. It then draws within the element's own truncated
 * position and size.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.IntPoint;
import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;
import java.util.Iterator;

public class GridTool extends BaseShape2 {
    public static IntPoint[] points = {new IntPoint(0, 0), new IntPoint(Integer.MIN_VALUE, 0), new IntPoint(-2147483647, -2147483646), new IntPoint(-2147483647, -2147483645), new IntPoint(-2147483647, -2147483644), new IntPoint(-2147483643, -2147483642), new IntPoint(-2147483641, -2147483642), new IntPoint(-2147483640, -2147483642), new IntPoint(21600, -2147483639), new IntPoint(21600, 21600)};
    public static int[] parameters = {8195, 32768};
    public static ConnectorData[] styles = {new ConnectorData(8193, 327, 1, 2), new ConnectorData(8192, 327, 0, 0), new ConnectorData(8193, 328, 1, 4), new ConnectorData(8193, 328, 1, 2), new ConnectorData(8193, 328, 3, 4), new ConnectorData(24578, 327, 1031, 0), new ConnectorData(8192, 328, 0, 0), new ConnectorData(8194, 327, 21600, 0), new ConnectorData(8194, 1031, 21600, 0), new ConnectorData(8194, 328, 21600, 0)};
    public static IntPoint[] emptyPoints = new IntPoint[0];
    /**
     * The offsets persist across calls: with an empty attribute list, the offsets from the last
     * call, or these zero defaults, are reused.
     */
    public int[] offsets = {0, 0};

    public GridTool(AbstractGraphicsContext context, float left, float top, ViewElement cellIn) {
        super(context, left, top, cellIn);
    }

    @Override
    public void drawDecorations() throws Exception {
        ViewElement element = this.cell;
        // Position and size come from the element, truncated toward zero, so left 12.7 becomes 12.
        // The same ints feed both Bounds and Layout.
        int intLeft = (int) element.left;
        int intTop = (int) element.top;
        int intWidth = (int) element.width;
        int intHeight = (int) element.height;
        Bounds bounds = new Bounds(intLeft, intTop, (float) intWidth, (float) intHeight);
        ArrayList<Attribute2> atrs = this.cell.transformMatrix.items;
        if (atrs.size() > 0) {
            Iterator<Attribute2> it = atrs.iterator();
            // When attributes exist, an id that is not present resets to 0 instead of keeping its
            // earlier value; an id that appears more than once takes its last occurrence.
            int i327 = 0;
            int i328 = 0;
            while (it.hasNext()) {
                Attribute2 attr = it.next();
                if (attr.id == 327) {
                    i327 = ByteUtil.u5(attr.value);
                }
                if (attr.id == 328) {
                    i328 = ByteUtil.u5(attr.value);
                }
            }
            this.offsets = new int[]{i327, i328};
        }
        // Both 21600 arguments match the coordinates of the last point in the static points table.
        ShapeGeometry2 smi = new ShapeGeometry2(points, parameters, styles, this.offsets, null, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, emptyPoints);
        int rotation = this.cell.rotation;
        boolean selected = this.cell.selected;
        boolean enabled = this.cell.enabled;
        new Layout(39, intLeft, intTop, intWidth, intHeight, this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, smi).drawShape(this.canvas, this.cell, bounds);
    }
}
