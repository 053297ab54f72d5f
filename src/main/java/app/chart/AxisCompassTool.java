/*
 * Draws an element through a Layout built from fixed static geometry tables and three per-element
 * offsets. drawDecorations refreshes the offsets from the cell's attributes with ids 327, 328 and
 * 329. It then passes them with the tables into ShapeGeometry2 and draws at origin (1,1) with the
 * element's truncated size.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.IntPoint;
import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;
import java.util.Iterator;

public class AxisCompassTool extends BaseShape2 {
    public static IntPoint[] points = {new IntPoint(0, 0), new IntPoint(Integer.MIN_VALUE, 0), new IntPoint(Integer.MIN_VALUE, -2147483647), new IntPoint(-2147483646, -2147483647), new IntPoint(-2147483646, 21600), new IntPoint(21600, 21600)};
    public static int[] parameters = {5, 32768};
    public static ConnectorData[] styles = {new ConnectorData(8192, 327, 0, 0), new ConnectorData(8192, 328, 0, 0), new ConnectorData(8192, 329, 0, 0)};
    public static IntPoint[] emptyPoints = new IntPoint[0];
    /**
     * The offsets are kept between calls: when the cell has no attributes, the offsets from an
     * earlier call, or these 10800 defaults, are used.
     */
    public int[] offsets = {10800, 10800, 10800};

    public AxisCompassTool(AbstractGraphicsContext context, float left, float top, ViewElement cellIn) {
        super(context, left, top, cellIn);
    }

    @Override
    public void drawDecorations() throws Exception {
        ViewElement element = this.cell;
        int intWidth = (int) element.width;
        int intHeight = (int) element.height;
        // Width and height are truncated toward zero, so 40.9 becomes 40; left and top are fixed
        // at 1 rather than taken from the element.
        Bounds bounds = new Bounds(1.0f, 1.0f, (float) intWidth, (float) intHeight);
        ArrayList<Attribute2> atrs = this.cell.transformMatrix.items;
        if (atrs.size() > 0) {
            Iterator<Attribute2> it = atrs.iterator();
            // Once any attribute exists, an id that is absent falls back to 10800; if an id
            // appears more than once, the last one in the list wins.
            int i327 = 10800;
            int i328 = 10800;
            int i329 = 10800;
            while (it.hasNext()) {
                Attribute2 attr = it.next();
                if (attr.id == 327) {
                    i327 = ByteUtil.u5(attr.value);
                }
                if (attr.id == 328) {
                    i328 = ByteUtil.u5(attr.value);
                }

                if (attr.id == 329) {
                    i329 = ByteUtil.u5(attr.value);
                }
            }
            this.offsets = new int[]{i327, i328, i329};
        }
        ShapeGeometry2 smi = new ShapeGeometry2(points, parameters, styles, this.offsets, null, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, emptyPoints);
        int rotation = this.cell.rotation;
        boolean selected = this.cell.selected;
        boolean enabled = this.cell.enabled;
        new Layout(36, 1, 1, intWidth, intHeight, this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, smi).drawShape(this.canvas, this.cell, bounds);
    }
}
