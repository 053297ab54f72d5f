/*
 * Draws a shape in a 21600-unit square coordinate space from the static point, code, connector,
 * text-point and bounds tables, with one adjustable value. drawDecorations sets that value from
 * the cell's first transform attribute, or to 2700 when there is none, and builds a
 * ShapeGeometry2. It gives an empty fill a white default and draws through Layout with type 57,
 * then draws the cell content, all between a canvas save and restore.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;

public class ScatterChartLayout extends BaseShape2 {
    public static IntPoint[] basePoints = new IntPoint[]{new IntPoint(0, 0), new IntPoint(21600, 21600), new IntPoint(-2147483648, -2147483648), new IntPoint(-2147483647, -2147483647), new IntPoint(-2147483639, -2147483638), new IntPoint(-2147483637, -2147483636), new IntPoint(-2147483648, -2147483648), new IntPoint(-2147483647, -2147483647), new IntPoint(-2147483635, -2147483634), new IntPoint(-2147483633, -2147483632)};
    public static int[] baseCodes = new int[]{41730, 41988, 24576, 41988, 24576, 32768};
    public static IntPoint[] textPoints = new IntPoint[]{new IntPoint(10800, 0), new IntPoint(3160, 3160), new IntPoint(0, 10800), new IntPoint(3160, 18440), new IntPoint(10800, 21600), new IntPoint(18440, 18440), new IntPoint(21600, 10800), new IntPoint(18440, 3160)};
    public static ConnectorData[] connectors = new ConnectorData[]{new ConnectorData(8192, 327, 0, 0), new ConnectorData(32768, 21600, 0, 327), new ConnectorData(32768, 10800, 0, 327), new ConnectorData(8193, 327, 1, 2), new ConnectorData(41088, 1027, 0, 1026), new ConnectorData(32768, 10800, 0, 1027), new ConnectorData(16384, 10800, 1027, 0), new ConnectorData(32768, 10800, 0, 1028), new ConnectorData(16384, 10800, 1028, 0), new ConnectorData(24705, 1029, 1031, 450), new ConnectorData(24706, 1029, 1031, 450), new ConnectorData(24705, 1029, 1032, 450), new ConnectorData(24706, 1029, 1032, 450), new ConnectorData(24705, 1030, 1032, 450), new ConnectorData(24706, 1030, 1032, 450), new ConnectorData(24705, 1030, 1031, 450), new ConnectorData(24706, 1030, 1031, 450)};
    public static CurveSpec[] rectBounds = new CurveSpec[]{new CurveSpec(3200, 3200, 18400, 18400)};
    /**
     * Overwritten on every draw, so it always matches the current cell's attributes.
     */
    public int[] plotInsets = new int[]{2700};

    @Override
    public void drawDecorations() throws Exception {
        Bounds bounds = new Bounds((int)this.cell.left, (int)this.cell.top, (int)this.cell.width, (int)this.cell.height);
        this.canvas.saveState();
        if(this.cell.transformMatrix.items.size() > 0) {
            // Only the first attribute is read, whatever its id, so a value of 5400 gives {5400}.
            this.plotInsets = new int[]{ByteUtil.readIntValue(((Attribute2)this.cell.transformMatrix.items.get(0)).value)};
        } else {
            this.plotInsets = new int[]{2700};
        }

        // The insets array is passed alongside the static tables, so the geometry uses this draw's
        // adjustment value.
        ShapeGeometry2 geometry = new ShapeGeometry2(basePoints, baseCodes, connectors, this.plotInsets, rectBounds, 21600, 21600, -2147483648, -2147483648, textPoints);
        if(this.cell.resizeHandle.isEmpty()) {
            // The white default is written onto the cell's own handle and stays set for later
            // draws.
            this.cell.resizeHandle.buffer = Color2.white();
        }

        (new Layout(57, (int)this.cell.left, (int)this.cell.top, (int)this.cell.width, (int)this.cell.height, this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, geometry)).drawShape(this.canvas, this.cell, bounds);
        // Content is drawn after the shape so it lies on top, and the restore below undoes the
        // state changes made by both.
        super.drawCellContent();
        this.canvas.restoreState();
    }

    public ScatterChartLayout(AbstractGraphicsContext context, float x, float y, ViewElement element) {
        super(context, x, y, element);
    }
}
