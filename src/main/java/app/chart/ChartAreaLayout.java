/*
 * Draws a shape in a 21600-unit square coordinate space from the static point, code, connector and
 * bounds tables, with four adjustable insets. drawDecorations reads adjustment attributes from the
 * cell's transform list into plotInsets and builds a ShapeGeometry2 from the tables and insets. It
 * gives an empty fill a white default and draws through Layout, then draws the cell content, all
 * between a canvas save and restore.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;
import java.util.Iterator;

public class ChartAreaLayout extends BaseShape2 {
    public static IntPoint[] basePoints = new IntPoint[]{new IntPoint(0, 0), new IntPoint(21600, 0), new IntPoint(21600, 21600), new IntPoint(0, 21600), new IntPoint(0, 0), new IntPoint(-2147483648, -2147483647), new IntPoint(-2147483646, -2147483645)};
    public static int[] baseCodes = new int[]{4, 24576, 32768, 1, 43520, 32768};
    public static IntPoint[] textPoints = new IntPoint[]{new IntPoint(10800, 0), new IntPoint(0, 10800), new IntPoint(10800, 21600), new IntPoint(21600, 10800), new IntPoint(-2147483648, -2147483647)};
    public static ConnectorData[] connectors = new ConnectorData[]{new ConnectorData(8192, 327, 0, 0), new ConnectorData(8192, 328, 0, 0), new ConnectorData(8192, 329, 0, 0), new ConnectorData(8192, 330, 0, 0), new ConnectorData(8192, 331, 0, 0), new ConnectorData(8192, 332, 0, 0), new ConnectorData(8192, 333, 0, 0), new ConnectorData(8192, 334, 0, 0)};
    public static CurveSpec[] rectBounds = new CurveSpec[]{new CurveSpec(0, 0, 21600, 21600)};
    /**
     * Kept across calls: when the cell has no transform attributes, drawDecorations leaves
     * whatever the last call stored here.
     */
    public int[] plotInsets = new int[]{-1800, 24300, -1800, 4050};

    @Override
    public void drawDecorations() throws Exception {
        Bounds bounds = new Bounds((int)this.cell.left, (int)this.cell.top, (int)this.cell.width, (int)this.cell.height);
        this.canvas.saveState();
        if(this.cell.transformMatrix.items.size() > 0) {
            // Starting from the defaults on each draw means an attribute list holding only id 327
            // with value -900 yields {-900, 24300, -1800, 4050}.
            int first = -1800;
            int second = 24300;
            int third = -1800;
            int fourth = 4050;
            Iterator iterator = this.cell.transformMatrix.items.iterator();

            // adjustment values 327..330 override the default insets
            while(true) {
                // The three nested loops act as one: the innermost runs until the iterator is
                // exhausted, and the two outer breaks then fall straight out.
                while(true) {
                    while(true) {
                        if(!iterator.hasNext()) {
                            this.plotInsets = new int[]{first, second, third, fourth};
                            break;
                        }

                        // Ids other than 327-330 are ignored, and if an id repeats, its last value
                        // wins.
                        Attribute2 attribute = (Attribute2)iterator.next();
                        if(attribute.id == 327) {
                            first = ByteUtil.readIntValue(attribute.value);
                        }

                        if(attribute.id == 328) {
                            second = ByteUtil.readIntValue(attribute.value);
                        }

                        if(attribute.id == 329) {
                            third = ByteUtil.readIntValue(attribute.value);
                        }

                        if(attribute.id == 330) {
                            fourth = ByteUtil.readIntValue(attribute.value);
                        }
                    }
                    break;
                }
                break;
            }
        }

        ShapeGeometry2 geometry = new ShapeGeometry2(basePoints, baseCodes, connectors, this.plotInsets, rectBounds, 21600, 21600, -2147483648, -2147483648, textPoints);
        // The white default is stored on the cell's own handle, so it stays set for later draws.
        if(this.cell.resizeHandle.isEmpty()) {
            this.cell.resizeHandle.buffer = Color2.white();
        }

        (new Layout(180, (int)this.cell.left, (int)this.cell.top, (int)this.cell.width, (int)this.cell.height, this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, geometry)).drawShape(this.canvas, this.cell, bounds);
        // Content is drawn after the shape so it sits on top, still inside the saved canvas state.
        super.drawCellContent();
        this.canvas.restoreState();
    }

    public ChartAreaLayout(AbstractGraphicsContext context, float x, float y, ViewElement element) {
        super(context, x, y, element);
    }
}
