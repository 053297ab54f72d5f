/*
 * Draws a shape whose geometry comes from the static tables here, shaped by three adjustment
 * values. drawDecorations reads up to three attributes from the cell's transformMatrix and stores
 * their values in fallbackSizes. It then builds a ShapeGeometry2 from the tables and draws it with
 * the cell's frame color, frame width and fill buffer, followed by the cell content. All of this
 * happens between saveState and restoreState.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;

public class ZoneRulesLayout extends BaseShape2
{
    /**
     * The three adjustment values given to the geometry. drawDecorations replaces this array
     * whenever the cell has attributes, and the values stay on the instance for later draws.
     */
    public int[] fallbackSizes = new int[] { 13000, 19400, 7200 };

    /**
     * Static tables shared by all instances and passed unchanged to ShapeGeometry2, which alone
     * gives their entries meaning.
     */
    public static IntPoint[] zoneOffsets = new IntPoint[] {
            new IntPoint(0, -21600), new IntPoint(-2147483643, 21600), new IntPoint(0, 0),
            new IntPoint(-2147483639, 21600), new IntPoint(-2147483640, 21600), new IntPoint(-2147483642, -21600),
            new IntPoint(-2147483634, 21600), new IntPoint(-2147483640, 21600), new IntPoint(-2147483642, 0),
            new IntPoint(0, 0), new IntPoint(0, -21600), new IntPoint(-2147483643, 21600),
            new IntPoint(-2147483633, -2147483636), new IntPoint(-2147483637, -2147483646), new IntPoint(-2147483631, -2147483646),
            new IntPoint(-2147483629, 0), new IntPoint(-2147483630, -2147483646), new IntPoint(-2147483632, -2147483646),
            new IntPoint(-2147483642, -21600), new IntPoint(-2147483634, 21600), new IntPoint(-2147483632, -2147483646),
            new IntPoint(-2147483633, -2147483636) };

    public static int[] ruleCodes = new int[] { 41732, 1, 42244, 1, 24576, 32770, 41732, 4, 42244, 24576, 32768 };

    public static IntPoint[] extraOffsets = new IntPoint[] {
            new IntPoint(-2147483629, 0), new IntPoint(-2147483631, -2147483646), new IntPoint(-2147483626, 0),
            new IntPoint(-2147483633, 21600), new IntPoint(-2147483630, -2147483646) };

    public static ConnectorData[] zoneRules = new ConnectorData[] {
            new ConnectorData(8192, 327, 0, 0), new ConnectorData(8192, 328, 0, 0), new ConnectorData(8192, 329, 0, 0),
            new ConnectorData(32768, 21600, 0, 328), new ConnectorData(8192, 329, 0, 0), new ConnectorData(24576, 327, 1027, 0),
            new ConnectorData(57344, 328, 328, 1031), new ConnectorData(8192, 327, 21600, 0), new ConnectorData(24576, 1033, 1030, 0),
            new ConnectorData(8193, 1029, 1, 2), new ConnectorData(40975, 1028, 21600, 1033), new ConnectorData(24576, 1034, 1033, 0),
            new ConnectorData(24591, 1030, 1029, 21600), new ConnectorData(32768, 21600, 0, 1036), new ConnectorData(24576, 1029, 1030, 0),
            new ConnectorData(8193, 1038, 1, 2), new ConnectorData(24576, 1035, 1030, 0), new ConnectorData(40960, 1035, 0, 1027),
            new ConnectorData(24576, 1040, 1027, 0), new ConnectorData(24576, 1039, 1033, 0), new ConnectorData(8193, 327, 2, 7),
            new ConnectorData(40960, 328, 0, 1044), new ConnectorData(8193, 1030, 1, 2) };

    public static CurveSpec[] lastRules = new CurveSpec[] {
            new CurveSpec(-2147483628, 2900, -2147483627, 18700) };

    @Override
    public void drawDecorations() throws Exception
    {
        // The bounds are truncated to int, so fractional cell positions are drawn at whole
        // coordinates.
        int x = (int) this.cell.left;
        int y = (int) this.cell.top;
        int cx = (int) this.cell.width;
        int cy = (int) this.cell.height;
        Bounds bounds = new Bounds(x, y, cx, cy);
        canvas.saveState();
        // With no attributes the previous fallbackSizes are kept; on first use these are 13000,
        // 19400 and 7200.
        if (this.cell.transformMatrix.items.size() > 0)
        {

            int adj2 = 13000;
            int adj3 = 19400;
            int adj4 = 7200;
            switch (this.cell.transformMatrix.items.size())
            {
                // With one attribute, id 327 sets the first value, 328 the second, and any other
                // id the third.
                case 1:
                    if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327)

                        adj2 = ByteUtil.toAdjustValue(((Attribute2) this.cell.transformMatrix.items.get(0)).value);
                    else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id != 328)

                        adj4 = ByteUtil.toAdjustValue(((Attribute2) this.cell.transformMatrix.items.get(0)).value);
                    else

                        adj3 = ByteUtil.toAdjustValue(((Attribute2) this.cell.transformMatrix.items.get(0)).value);
                    break;
                // Two attributes must come in ascending id order: 327 and 328, 327 and 329, or 328
                // and 329. Any other pair, including a reversed one, sets all three values to 0
                // rather than to the defaults.
                case 2:
                    if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327 &&
                            ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 328)
                    {
                        adj2 = ByteUtil.toAdjustValue(((Attribute2) this.cell.transformMatrix.items.get(0)).value);
                        adj3 = ByteUtil.toAdjustValue(((Attribute2) this.cell.transformMatrix.items.get(1)).value);
                    }
                    else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327 &&
                            ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 329)
                    {
                        adj2 = ByteUtil.toAdjustValue(((Attribute2) this.cell.transformMatrix.items.get(0)).value);
                        adj4 = ByteUtil.toAdjustValue(((Attribute2) this.cell.transformMatrix.items.get(1)).value);
                    }
                    else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 328 &&
                            ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 329)
                    {
                        adj3 = ByteUtil.toAdjustValue(((Attribute2) this.cell.transformMatrix.items.get(0)).value);
                        adj4 = ByteUtil.toAdjustValue(((Attribute2) this.cell.transformMatrix.items.get(1)).value);
                    }
                    else
                    {
                        adj2 = 0;
                        adj3 = 0;
                        adj4 = 0;
                    }
                    break;
                // Three attributes are taken by position, whatever their ids. With more than
                // three, the defaults are used and still replace fallbackSizes.
                case 3:
                    adj2 = ByteUtil.toAdjustValue(((Attribute2) this.cell.transformMatrix.items.get(0)).value);
                    adj3 = ByteUtil.toAdjustValue(((Attribute2) this.cell.transformMatrix.items.get(1)).value);
                    adj4 = ByteUtil.toAdjustValue(((Attribute2) this.cell.transformMatrix.items.get(2)).value);
            }

            this.fallbackSizes = new int[] { adj2, adj3, adj4 };
        }

        // ShapeGeometry2 receives the current fallbackSizes, so values read above take effect in
        // this same draw.
        ShapeGeometry2 path = new ShapeGeometry2(zoneOffsets, ruleCodes, zoneRules, this.fallbackSizes, lastRules, 21600, 21600, -2147483648,
                -2147483648, extraOffsets);

        // When resizeHandle reports empty, its buffer is set to white on the cell itself, so the
        // cell stays changed after drawing.
        if (this.cell.resizeHandle.isEmpty())
        {
            this.cell.resizeHandle.buffer = Color2.white();
        }
        Layout shapeMetrics = new Layout(104, x, y, cx, cy,
                this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, path);

        int rotation = this.cell.rotation;
        shapeMetrics.drawShape(canvas, this.cell, bounds);

        // The cell content is drawn after the shape, inside the same saved canvas state, so
        // restoreState undoes the state changes of both.
        super.drawCellContent();
        canvas.restoreState();
    }

    public ZoneRulesLayout(AbstractGraphicsContext context, float i, float j, ViewElement cellFrame)
    {
        super(context, i, j, cellFrame);
    }
}
