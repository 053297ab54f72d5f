/*
 * Draws a cell's shape from fixed geometry tables laid out in a 21600-by-21600 coordinate space.
 * drawDecorations takes the cell bounds and four adjustment values, either the defaults or any
 * overrides from attributes 327 to 330 in the cell's transformMatrix items. It builds a
 * ShapeGeometry2 from the static tables and those margins and passes it to a Layout together with
 * the frame colour, frame width and fill buffer. The shape is drawn, then the cell content, all
 * between saveState and restoreState on the canvas.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;
import java.util.ArrayList;

public class ViewportProcessor extends BaseShape2
{
    public static IntPoint[] corners = new IntPoint[] {new IntPoint(0, 0), new IntPoint(21600, 0), new IntPoint(21600, 21600), new IntPoint(0, 21600), new IntPoint(0, 0), new IntPoint(-2147483648, -2147483647), new IntPoint(-2147483646, -2147483645), new IntPoint(-2147483646, 0), new IntPoint(-2147483646, 21600)};
    public static int[] flags = new int[] {4, 24576, 32784, 1, 43520, 32768, 1, 43520, 32803};
    public static IntPoint[] midpoints = new IntPoint[] {new IntPoint(10800, 0), new IntPoint(0, 10800), new IntPoint(10800, 21600), new IntPoint(21600, 10800), new IntPoint(-2147483648, -2147483647)};
    public static ConnectorData[] tagDefs = new ConnectorData[] {new ConnectorData(8192, 327, 0, 0), new ConnectorData(8192, 328, 0, 0), new ConnectorData(8192, 329, 0, 0), new ConnectorData(8192, 330, 0, 0), new ConnectorData(8192, 331, 0, 0), new ConnectorData(8192, 332, 0, 0), new ConnectorData(8192, 333, 0, 0), new ConnectorData(8192, 334, 0, 0)};
    public static CurveSpec[] clipRects = new CurveSpec[] {new CurveSpec(0, 0, 21600, 21600)};
    /**
     * Per-instance defaults; drawDecorations replaces this array only when transformMatrix has
     * items, and the replacement stays for later calls.
     */
    public int[] margins = new int[] {-8280, 24300, -1800, 4050};

    public ViewportProcessor(AbstractGraphicsContext canvas, float scaleX, float scaleY, ViewElement cell) {
        super(canvas, scaleX, scaleY, cell);
    }

    @Override
    public void drawDecorations() throws Exception {
        // The cell's bounds are truncated to int by the casts.
        int left = (int)this.cell.left;
        int top = (int)this.cell.top;
        int width = (int)this.cell.width;
        int height = (int)this.cell.height;
        Bounds bounds = new Bounds(left, top, width, height);
        this.canvas.saveState();
        int adjust0 = -8280;
        int adjust1 = 24300;
        int adjust2 = -1800;
        int adjust3 = 4050;
        ArrayList appearance = this.cell.transformMatrix.items;
        // Ids not present keep their defaults; for example, a single attribute 328 with value
        // 20000 gives margins {-8280, 20000, -1800, 4050}.
        if (appearance.size() > 0) {
            // attributes 327 to 330 override the default adjustment values
            for (Attribute2 attribute : (ArrayList<Attribute2>) appearance) {
                if (attribute.id == 327) {
                    adjust0 = ByteUtil.toInt(attribute.value);
                }

                if (attribute.id == 328) {
                    adjust1 = ByteUtil.toInt(attribute.value);
                }

                if (attribute.id == 329) {
                    adjust2 = ByteUtil.toInt(attribute.value);
                }

                if (attribute.id == 330) {
                    adjust3 = ByteUtil.toInt(attribute.value);
                }
            }

            this.margins = new int[]{adjust0, adjust1, adjust2, adjust3};
        }

        ShapeGeometry2 geometry = new ShapeGeometry2(corners, flags, tagDefs, this.margins, clipRects, 21600, 21600, -2147483648, -2147483648, midpoints);

        // An empty fill buffer is set to white on the cell itself, so the change persists after
        // this call.
        if (this.cell.resizeHandle.isEmpty()) {
            this.cell.resizeHandle.buffer = Color2.white();
        }

        Layout drawer = new Layout(44, left, top, width, height, this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, geometry);
        int rotation = this.cell.rotation;
        drawer.drawShape(this.canvas, this.cell, bounds);
        // Cell content is drawn after the shape, while the saved canvas state is still in effect.
        super.drawCellContent();
        // Restores the canvas state saved at the start.
        this.canvas.restoreState();
    }
}
