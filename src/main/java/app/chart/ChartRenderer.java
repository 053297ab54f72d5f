/*
 * Draws a cell as a shape defined by fixed tables in a 21600 by 21600 unit space, then draws the
 * cell's content. The static tables are shared by every instance, while insets belongs to each
 * instance. drawDecorations() resets insets from the cell's attributes 327 to 330 whenever the
 * cell has any attributes. It then passes insets with the tables to ShapeGeometry2 and Layout,
 * which draws inside a saved canvas state.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;
import java.util.Iterator;

public class ChartRenderer extends BaseShape2
{
    /**
     * Holds four values in the 21600-unit space, in the order of ids 327 to 330. Both the
     * constructor and every override start from -1800, 24300, -1800, 4050.
     */
    public int[] insets;
    public static IntPoint[] pathPoints;
    public static int[]    pathFlags;
    public static IntPoint[] gridPoints;
    public static ConnectorData[] tagDefaults;
    public static CurveSpec[] frameBounds;
    static {
        // A closed square through all four corners of the 21600 space, followed by two entries
        // near Integer.MIN_VALUE.
        pathPoints   = new IntPoint[] {
                new IntPoint(0, 0),
                new IntPoint(21600, 0),
                new IntPoint(21600, 21600),
                new IntPoint(0, 21600),
                new IntPoint(0, 0),
                new IntPoint(Integer.MIN_VALUE, -2147483647),
                new IntPoint(-2147483646, -2147483645),
        };
        pathFlags = new int[] {
            0x4, // 4
            0x6000, // 24576
            0x8000, // 32768
            0x1, // 1
            0xAA00, // 43520
            0x8000, // 32768
        };
        // The midpoints of the square's four edges, followed by one entry near Integer.MIN_VALUE.
        gridPoints = new IntPoint[] {
                new IntPoint(10800, 0),
                new IntPoint(0, 10800),
                new IntPoint(10800, 21600),
                new IntPoint(21600, 10800),
                new IntPoint(Integer.MIN_VALUE, -2147483647),
        };
        // Ids 0x147 to 0x14e are 327 to 334, so the first four match the attribute ids read in
        // drawDecorations().
        tagDefaults = new ConnectorData[] {
            new ConnectorData(8192, 0x147, 0, 0),
            new ConnectorData(8192, 0x148, 0, 0),
            new ConnectorData(8192, 0x149, 0, 0),
            new ConnectorData(8192, 0x14a, 0, 0),
            new ConnectorData(8192, 0x14b, 0, 0),
            new ConnectorData(8192, 0x14c, 0, 0),
            new ConnectorData(8192, 0x14d, 0, 0),
            new ConnectorData(8192, 0x14e, 0, 0),
        };
        frameBounds = new CurveSpec[] {
            new CurveSpec(0, 0, 21600, 21600),
        };
    }
    public ChartRenderer(AbstractGraphicsContext canvas, float originX, float originY, ViewElement cell) {
        super(canvas, originX, originY, cell);
        this.insets = new int[] {
                -1800,
                24300,
                -1800,
                4050,
        };
    }


    @Override
    public void drawDecorations() throws Exception {
        int left = this.cell.x;
        int top = this.cell.y;
        // right and bottom receive the cell's width and height, not x + width and y + height.
        int right = (int)(this.cell.width);
        int bottom = (int)(this.cell.height);
        Bounds bounds = new Bounds(left, top, right, bottom);
        dfin: {
        this.canvas.saveState();

        int ld = this.cell.transformMatrix.items.size();
        // Overrides apply only when the cell has attributes. Each pass restarts from the defaults,
        // so an id missing from the list goes back to its default, and when an id repeats the last
        // value wins.
        if (ld > 0) {
            // adjustment values 327..330 override the default insets
            int ll = -1800, lt = 24300, lr = -1800, lb = 4050;
            Iterator iterator = this.cell.transformMatrix.items.iterator();
            while ( iterator.hasNext() ) {
                Attribute2 attribute = (Attribute2) iterator.next();
                if (attribute.id == 327) {
                    ll = ByteUtil.parseGuide(attribute.value);
                }
                if (attribute.id == 328) {
                    lt = ByteUtil.parseGuide(attribute.value);
                }
                if (attribute.id == 329) {
                    lr = ByteUtil.parseGuide(attribute.value);
                }
                if (attribute.id == 330) {
                    lb = ByteUtil.parseGuide(attribute.value);
                }
            }
            this.insets = new int[] {
                    ll,
                    lt,
                    lr,
                    lb
            };
        }
        ShapeGeometry2 geometry = new ShapeGeometry2(
                ChartRenderer.pathPoints,
                ChartRenderer.pathFlags,
                ChartRenderer.tagDefaults,
                this.insets,
                ChartRenderer.frameBounds,
                21600,
                21600,
                Integer.MIN_VALUE,
                Integer.MIN_VALUE,
                ChartRenderer.gridPoints);
        // An empty fill is replaced with white on the cell itself, so the change remains after
        // this call.
        if (this.cell.resizeHandle.isEmpty()) {
            this.cell.resizeHandle.buffer = Color2.white();
        }

        Layout d = new Layout(
                180,
                left, top, right, bottom,
                this.cell.frameHandle.color,
                this.cell.frameHandle.width,
                this.cell.resizeHandle.buffer,
                geometry);

        int styleIndex = this.cell.rotation;
        d.drawShape(this.canvas, this.cell, bounds);
        super.drawCellContent();
        break dfin;
        }
        this.canvas.restoreState();
    }

}
