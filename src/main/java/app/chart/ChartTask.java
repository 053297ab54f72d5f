/*
 * Draws one cell as a vector shape built from fixed tables. drawDecorations converts the cell's
 * box to integer bounds. It takes the shape's single adjustment value from the cell's first
 * transform attribute, or falls back to 5400, and passes the static tables plus that value to
 * ShapeGeometry2. A Layout made from that geometry, the frame colour and width, and the cell's
 * fill buffer draws the shape, and the inherited cell content is drawn afterwards, all between one
 * saveState and restoreState pair on the canvas.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;

public class ChartTask extends BaseShape2
{
    /**
     * Static point table passed to ShapeGeometry2 as its first argument; shared by every instance
     * and not changed by this class.
     */
    public static IntPoint[] pointTable = { new IntPoint(0, 10800), new IntPoint(-2147483644, -2147483640), new IntPoint(-2147483644, -2147483639), new IntPoint(-2147483638, -2147483637), new IntPoint(-2147483636, -2147483635), new IntPoint(-2147483634, -2147483633), new IntPoint(-2147483632, -2147483631), new IntPoint(-2147483630, -2147483629), new IntPoint(-2147483628, -2147483627), new IntPoint(-2147483626, -2147483625), new IntPoint(-2147483624, -2147483623), new IntPoint(-2147483622, -2147483621), new IntPoint(-2147483620, -2147483619), new IntPoint(-2147483618, -2147483617), new IntPoint(-2147483616, -2147483615), new IntPoint(-2147483614, -2147483613), new IntPoint(-2147483612, -2147483611), new IntPoint(-2147483610, -2147483609), new IntPoint(-2147483608, -2147483607), new IntPoint(-2147483606, -2147483605), new IntPoint(-2147483604, -2147483603), new IntPoint(-2147483602, -2147483601), new IntPoint(-2147483600, -2147483599), new IntPoint(-2147483598, -2147483597), new IntPoint(-2147483648, -2147483648), new IntPoint(-2147483647, -2147483647) };
    /**
     * Type codes handed to ShapeGeometry2 together with pointTable; like the other static tables,
     * read here but never written.
     */
    public static int[] typeTable = { 2, 24576, 32768, 2, 24576, 32768, 2, 24576, 32768, 2, 24576, 32768, 2, 24576, 32768, 2, 24576, 32768, 2, 24576, 32768, 2, 24576, 32768, 41730, 24576, 32768 };
    public static IntPoint[] rangeTable = { new IntPoint(10800, 0), new IntPoint(0, 10800), new IntPoint(10800, 21600), new IntPoint(21600, 10800) };
    /**
     * ConnectorData entries given to ShapeGeometry2 as its entry list; their fields are passed
     * through unchanged.
     */
    public static ConnectorData[] entryTable = { new ConnectorData(8192, 327, 0, 0), new ConnectorData(32768, 21600, 0, 327), new ConnectorData(8192, 327, 0, 2700), new ConnectorData(8193, 1026, 5080, 7425), new ConnectorData(8192, 1027, 2540, 0), new ConnectorData(32768, 10125, 0, 327), new ConnectorData(8193, 1029, 2120, 7425), new ConnectorData(8192, 1030, 210, 0), new ConnectorData(16384, 10800, 1031, 0), new ConnectorData(32768, 10800, 0, 1031), new ConnectorData(129, 0, 10800, 450), new ConnectorData(130, 0, 10800, 450), new ConnectorData(24705, 1028, 1032, 450), new ConnectorData(24706, 1028, 1032, 450), new ConnectorData(24705, 1028, 1033, 450), new ConnectorData(24706, 1028, 1033, 450), new ConnectorData(129, 0, 10800, 900), new ConnectorData(130, 0, 10800, 900), new ConnectorData(24705, 1028, 1032, 900), new ConnectorData(24706, 1028, 1032, 900), new ConnectorData(24705, 1028, 1033, 900), new ConnectorData(24706, 1028, 1033, 900), new ConnectorData(129, 0, 10800, 1350), new ConnectorData(130, 0, 10800, 1350), new ConnectorData(24705, 1028, 1032, 1350), new ConnectorData(24706, 1028, 1032, 1350), new ConnectorData(24705, 1028, 1033, 1350), new ConnectorData(24706, 1028, 1033, 1350), new ConnectorData(129, 0, 10800, 1800), new ConnectorData(130, 0, 10800, 1800), new ConnectorData(24705, 1028, 1032, 1800), new ConnectorData(24706, 1028, 1032, 1800), new ConnectorData(24705, 1028, 1033, 1800), new ConnectorData(24706, 1028, 1033, 1800), new ConnectorData(129, 0, 10800, 2250), new ConnectorData(130, 0, 10800, 2250), new ConnectorData(24705, 1028, 1032, 2250), new ConnectorData(24706, 1028, 1032, 2250), new ConnectorData(24705, 1028, 1033, 2250), new ConnectorData(24706, 1028, 1033, 2250), new ConnectorData(129, 0, 10800, 2700), new ConnectorData(130, 0, 10800, 2700), new ConnectorData(24705, 1028, 1032, 2700), new ConnectorData(24706, 1028, 1032, 2700), new ConnectorData(24705, 1028, 1033, 2700), new ConnectorData(24706, 1028, 1033, 2700), new ConnectorData(129, 0, 10800, 3150), new ConnectorData(130, 0, 10800, 3150), new ConnectorData(24705, 1028, 1032, 3150), new ConnectorData(24706, 1028, 1032, 3150), new ConnectorData(24705, 1028, 1033, 3150), new ConnectorData(24706, 1028, 1033, 3150), new ConnectorData(8321, 327, 10800, 450), new ConnectorData(8321, 327, 10800, 2250) };
    public static CurveSpec[] limitTable = { new CurveSpec(new IntPoint(-2147483596, -2147483596), new IntPoint(-2147483595, -2147483595)) };
    /**
     * Holds the one adjustment value; drawDecorations replaces this array on every call.
     */
    public int[] sizes = { 5400 };

    @Override
	public void drawDecorations() throws Exception
    {
        // Each cast truncates toward zero, so a left of 10.7 gives x = 10; top, width and height
        // lose their fractions the same way.
        int x = (int)this.cell.left;
        int y = (int)this.cell.top;
        int width = (int)this.cell.width;
        int height = (int)this.cell.height;

        Bounds bounds = new Bounds(x, y, width, height);

        this.canvas.saveState();

        // Only the first transform attribute is read; ByteUtil.toAngle turns its value into the
        // adjustment.
        if(this.cell.transformMatrix.items.size() > 0)
        {
            this.sizes = new int[] { ByteUtil.toAngle(((Attribute2)this.cell.transformMatrix.items.get(0)).value) };
        }
        else
        {
            // Resetting to 5400 here keeps a value from an earlier draw out of a cell that has no
            // transform attribute.
            this.sizes = new int[] { 5400 };
        }

        ShapeGeometry2 spec = new ShapeGeometry2(pointTable, typeTable, entryTable, sizes, limitTable, 21600, 21600, -2147483648, -2147483648, rangeTable);

        // An empty fill buffer is replaced with white on the cell itself, so the default stays on
        // the cell after this call.
        if(this.cell.resizeHandle.isEmpty())
        {
            this.cell.resizeHandle.buffer = Color2.white();
        }

        Layout drawer = new Layout(183, x, y, width, height, this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, spec);

        int rotation = this.cell.rotation;

        // The shape is drawn before drawCellContent, so the cell content is painted after it.
        drawer.drawShape(this.canvas, this.cell, bounds);

        super.drawCellContent();
        // Matches the saveState above, so canvas state changes made while drawing the shape and
        // the content are undone.
        this.canvas.restoreState();
    }

    public ChartTask(AbstractGraphicsContext gtx, float x, float y, ViewElement cell)
    {
        super(gtx, x, y, cell);
    }
}
