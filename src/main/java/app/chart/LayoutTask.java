/*
 * Draws one preset shape from static tables, built once in the static block, that hold its
 * outline, arcs, connection sites and curve box. Four adjust values are combined with these tables
 * into a ShapeGeometry2, and the cell's attributes 327 to 330 can replace those values.
 * drawDecorations passes that geometry to a Layout together with the cell's frame colour and width
 * and its resizeHandle buffer, which defaults to white when empty. It then draws the cell content,
 * and the whole drawing sits between a canvas save and restore.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;
import java.util.ArrayList;
import java.util.Iterator;

public class LayoutTask extends BaseShape2 {
    /**
     * pathPoints and pathFlags are built once in the static block, nine entries each, and every
     * instance shares them.
     */
    public static IntPoint[] pathPoints;
    public static int[] pathFlags;
    public static IntPoint[] arcPoints;
    public static ConnectorData[] connectors;
    public static CurveSpec[] curves;
    /**
     * Per-instance adjust values handed to ShapeGeometry2. They start at the same four defaults
     * drawDecorations falls back on, and they are replaced only when the cell has transform items.
     */
    public int[] adjustValues = {-8280, 24300, -1800, 4050};

    static {
        IntPoint[] points;
        (points = new IntPoint[9])[0] = new IntPoint(0, 0);
        points[1] = new IntPoint(21600, 0);
        points[2] = new IntPoint(21600, 21600);
        points[3] = new IntPoint(0, 21600);
        points[4] = new IntPoint(0, 0);
        points[5] = new IntPoint(-2147483648, -2147483647);
        points[6] = new IntPoint(-2147483646, -2147483645);
        points[7] = new IntPoint(-2147483646, 0);
        points[8] = new IntPoint(-2147483646, 21600);
        pathPoints = points;
        int[] flags;
        (flags = new int[9])[0] = 4;
        flags[1] = 24576;
        flags[2] = 32768;
        flags[3] = 1;
        flags[4] = 43520;
        flags[5] = 32768;
        flags[6] = 1;
        flags[7] = 43520;
        flags[8] = 32803;
        pathFlags = flags;
        (points = new IntPoint[5])[0] = new IntPoint(10800, 0);
        points[1] = new IntPoint(0, 10800);
        points[2] = new IntPoint(10800, 21600);
        points[3] = new IntPoint(21600, 10800);
        points[4] = new IntPoint(-2147483648, -2147483647);
        arcPoints = points;
        ConnectorData[] connectorArray;
        (connectorArray = new ConnectorData[8])[0] = new ConnectorData(8192, 327, 0, 0);
        connectorArray[1] = new ConnectorData(8192, 328, 0, 0);
        connectorArray[2] = new ConnectorData(8192, 329, 0, 0);
        connectorArray[3] = new ConnectorData(8192, 330, 0, 0);
        connectorArray[4] = new ConnectorData(8192, 331, 0, 0);
        connectorArray[5] = new ConnectorData(8192, 332, 0, 0);
        connectorArray[6] = new ConnectorData(8192, 333, 0, 0);
        connectorArray[7] = new ConnectorData(8192, 334, 0, 0);
        connectors = connectorArray;
        CurveSpec[] curveArray;
        (curveArray = new CurveSpec[1])[0] = new CurveSpec(0, 0, 21600, 21600);
        curves = curveArray;
    }

    public LayoutTask(AbstractGraphicsContext graphics, float x, float y, ViewElement element) {
        super(graphics, x, y, element);
    }

    @Override
    public void drawDecorations() throws Exception {
        // Width and height are truncated to int; x and y feed both the Bounds used by drawShape
        // and the Layout itself.
        int x = this.cell.x;
        int y = this.cell.y;
        int width = (int)this.cell.width;
        int height = (int)this.cell.height;
        Bounds bounds = new Bounds(x, y, width, height);
        // Every drawing step below runs between this saveState and the restoreState at the end.
        this.canvas.saveState();
        ArrayList attributes = this.cell.transformMatrix.items;
        int adjust1 = -8280;
        int adjust2 = 24300;
        int adjust3 = -1800;
        int adjust4 = 4050;
        // Each matching attribute replaces only its own value, and a later item with the same id
        // wins. Example: items holding only 328 decoded as 20000 give adjustValues {-8280, 20000,
        // -1800, 4050}. A non-empty list without ids 327 to 330 resets the field to the defaults.
        if(attributes.size() > 0) {
            Iterator iterator = attributes.iterator();

            // Properties 327-330 override the default adjust values
            while(iterator.hasNext()) {
                // Every item of the list must be an Attribute2, or this cast throws
                // ClassCastException.
                Attribute2 attribute = (Attribute2)iterator.next();
                if(attribute.id == 327) {
                    adjust1 = ByteUtil.toInt(attribute.value);
                }

                if(attribute.id == 328) {
                    adjust2 = ByteUtil.toInt(attribute.value);
                }

                if(attribute.id == 329) {
                    adjust3 = ByteUtil.toInt(attribute.value);
                }

                if(attribute.id == 330) {
                    adjust4 = ByteUtil.toInt(attribute.value);
                }
            }

            this.adjustValues = new int[]{adjust1, adjust2, adjust3, adjust4};
        }

        // Only adjustValues differs between instances; the other tables are the shared static
        // arrays.
        ShapeGeometry2 geometry = new ShapeGeometry2(pathPoints, pathFlags, connectors, this.adjustValues, curves, 21600, 21600, -2147483648, -2147483648, arcPoints);
        // The white default is stored on the cell itself, so it stays set for later draws.
        if(this.cell.resizeHandle.isEmpty()) {
            this.cell.resizeHandle.buffer = Color2.white();
        }

        Layout layout = new Layout(50, x, y, width, height, this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, geometry);
        FlagSet2 flags = this.cell.flags;
        layout.drawShape(this.canvas, this.cell, bounds);
        // Cell content is drawn after the shape, still inside the saved canvas state.
        super.drawCellContent();
        this.canvas.restoreState();
    }
}
