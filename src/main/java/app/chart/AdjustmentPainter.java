/*
 * Draws a cell as a preset shape described in a 21600-unit square by static path, segment and
 * connection tables, with six adjustment values held per instance. drawDecorations takes the
 * cell's position and size as integers and saves the canvas state. It then replaces the
 * adjustments from the cell's stored attributes when any exist and builds a ShapeGeometry2 from
 * the tables and adjustments. A Layout that also holds the cell's frame colour, frame width and
 * fill draws the shape, and the cell content is drawn on top before the canvas state is restored.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;
import java.util.Iterator;

public class AdjustmentPainter extends BaseShape2
{
    public static IntPoint[] pathPoints;
    public static int[] flags;
    public static IntPoint[] angles;
    public static ConnectorData[] tables;
    public static CurveSpec[] clipRects;
    /**
     * Six adjustments in key order, so attribute id 327+i lands at index i. The field is
     * reassigned only when the cell has attributes, so values read in one call stay in place for
     * later calls on the same instance.
     */
    public int[] offsets;
    
    static {
        // The first five points trace the corners of the 0..21600 square and return to the origin.
        AdjustmentPainter.pathPoints = new IntPoint[] { new IntPoint(0, 0), new IntPoint(21600, 0), new IntPoint(21600, 21600), new IntPoint(0, 21600), new IntPoint(0, 0), new IntPoint(-2147483648, -2147483647), new IntPoint(-2147483646, -2147483645), new IntPoint(-2147483644, -2147483643) };
        AdjustmentPainter.flags = new int[] { 4, 24576, 32784, 2, 43520, 32768 };
        // The first four entries are the midpoints of the square's top, left, bottom and right
        // edges.
        AdjustmentPainter.angles = new IntPoint[] { new IntPoint(10800, 0), new IntPoint(0, 10800), new IntPoint(10800, 21600), new IntPoint(21600, 10800), new IntPoint(-2147483648, -2147483647) };
        AdjustmentPainter.tables = new ConnectorData[] { new ConnectorData(8192, 327, 0, 0), new ConnectorData(8192, 328, 0, 0), new ConnectorData(8192, 329, 0, 0), new ConnectorData(8192, 330, 0, 0), new ConnectorData(8192, 331, 0, 0), new ConnectorData(8192, 332, 0, 0), new ConnectorData(8192, 333, 0, 0), new ConnectorData(8192, 334, 0, 0) };
        AdjustmentPainter.clipRects = new CurveSpec[] { new CurveSpec(0, 0, 21600, 21600) };
    }
    
    public AdjustmentPainter(final AbstractGraphicsContext ctx, final float left, final float top, final ViewElement model) {
        super(ctx, left, top, model);
        this.offsets = new int[] { -10080, 24300, -3600, 4050, -1800, 4050 };
    }
    
    @Override
    public void drawDecorations() throws Exception {
        final int x = (int)this.cell.left;
        final int y = (int)this.cell.top;
        final int width = (int)this.cell.width;
        final int height = (int)this.cell.height;
        final Bounds bounds = new Bounds(x, y, width, height);
        this.canvas.saveState();
        final int adj4 = -1800;
        final int adj5 = 4050;
        final int adj6 = 4050;
        final int adj7 = -10080;
        final int adj8 = 24300;
        final int adj9 = -3600;
        // Example: a single attribute with id 331 and value 2000 gives offsets {-10080, 24300,
        // -3600, 4050, 2000, 4050}. If an id repeats, the last one read wins.
        if (this.cell.transformMatrix.items.size() > 0) {
            int adj10 = adj7;
            int adj11 = adj8;
            int adj12 = adj9;
            int adj13 = adj5;
            int adj14 = adj6;
            int adj15 = adj4;
            // stored adjustment values (keys 327-332) replace the defaults
            final Iterator it = this.cell.transformMatrix.items.iterator();
            while (it.hasNext()) {
                final Attribute2 attr = (Attribute2) it.next();
                if (attr.id == 327) {
                    adj10 = ByteUtil.parseIntValue(attr.value);
                }
                if (attr.id == 328) {
                    adj11 = ByteUtil.parseIntValue(attr.value);
                }
                if (attr.id == 329) {
                    adj12 = ByteUtil.parseIntValue(attr.value);
                }
                if (attr.id == 330) {
                    adj13 = ByteUtil.parseIntValue(attr.value);
                }
                if (attr.id == 331) {
                    adj15 = ByteUtil.parseIntValue(attr.value);
                }
                if (attr.id == 332) {
                    adj14 = ByteUtil.parseIntValue(attr.value);
                }
            }
            this.offsets = new int[] { adj10, adj11, adj12, adj13, adj15, adj14 };
        }
        final ShapeGeometry2 geometry = new ShapeGeometry2(AdjustmentPainter.pathPoints, AdjustmentPainter.flags, AdjustmentPainter.tables, this.offsets, AdjustmentPainter.clipRects, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, AdjustmentPainter.angles);
        // An empty fill is replaced with white on the cell itself, so the change outlives this
        // call.
        if (this.cell.resizeHandle.isEmpty()) {
            this.cell.resizeHandle.buffer = Color2.white();
        }
        final Layout autoShape = new Layout(42, x, y, width, height, this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, geometry);
        final int rotation = this.cell.rotation;
        autoShape.drawShape(this.canvas, this.cell, bounds);
        // Content is drawn after the shape so it sits on top, and before restoreState so both draw
        // inside the same saved state.
        super.drawCellContent();
        this.canvas.restoreState();
    }
}
