/*
 * Draws a cell as a preset shape built from fixed geometry tables and six adjustment values, then
 * draws the cell's content on top. drawDecorations reads the adjustments from the cell's transform
 * attributes and packs them, together with the static point, segment, handle and text-rectangle
 * tables, into a ShapeGeometry2. It hands that geometry to a Layout, which draws the shape with
 * the frame colour and width and the fill. The adjustments read are stored in defaultAdjust and
 * persist across calls.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;
import java.util.ArrayList;
import java.util.Iterator;

public class ShapeBoxBuilder extends BaseShape2
{
    /**
     * The first five points trace a square outline from 0 to 21600 on each axis; the later entries
     * hold values near Integer.MIN_VALUE and are passed to ShapeGeometry2 unchanged.
     */
    public static IntPoint[] pathPoints = new IntPoint[]{new IntPoint(0, 0), new IntPoint(21600, 0), new IntPoint(21600, 21600), new IntPoint(0, 21600), new IntPoint(0, 0), new IntPoint(Integer.MIN_VALUE, -2147483647), new IntPoint(-2147483646, -2147483645), new IntPoint(-2147483644, -2147483643), new IntPoint(-2147483644, 0), new IntPoint(-2147483644, 21600)};
    public static int[] pathSegments = new int[]{4, 24576, 32768, 2, 43520, 32768, 1, 43520, 32803};
    public static IntPoint[] textRectPoints = new IntPoint[]{new IntPoint(10800, 0), new IntPoint(0, 10800), new IntPoint(10800, 21600), new IntPoint(21600, 10800), new IntPoint(Integer.MIN_VALUE, -2147483647)};
    /**
     * Handles carry attribute ids 327 to 334, but drawDecorations reads only 327 to 332.
     */
    public static ConnectorData[] handleDefs = new ConnectorData[]{new ConnectorData(8192, 327, 0, 0), new ConnectorData(8192, 328, 0, 0), new ConnectorData(8192, 329, 0, 0), new ConnectorData(8192, 330, 0, 0), new ConnectorData(8192, 331, 0, 0), new ConnectorData(8192, 332, 0, 0), new ConnectorData(8192, 333, 0, 0), new ConnectorData(8192, 334, 0, 0)};
    public static CurveSpec[] rectBounds = new CurveSpec[]{new CurveSpec(0, 0, 21600, 21600)};
    /**
     * The six values follow ids 327, 328, 329, 330, 331 and 332 in that order, so the fifth slot
     * holds id 331 (default -1800) and the sixth holds id 332 (default 4050).
     */
    public int[] defaultAdjust = new int[]{-10080, 24300, -3600, 4050, -1800, 4050};

    @Override
    public void drawDecorations() throws Exception {
        ViewElement view = this.cell;
        int xLoc = (int) view.left;
        int yLoc = (int) view.top;
        int width = (int) view.width;
        int height = (int) view.height;
        // Position and size are truncated to whole units before drawing.
        Bounds bounds = new Bounds(xLoc, yLoc, width, height);
        // The canvas state is saved before any drawing and restored after the content, so changes
        // that the shape and content make to the state do not carry past this call.
        this.canvas.saveState();
        ArrayList rules = this.cell.transformMatrix.items;
        int adjustCount = 0;
        int adjustment1 = -10080;
        int adjustment2 = 24300;
        int adjustment3 = -3600;
        int adjustment4 = 4050;
        int adjustment5 = 4050;
        int adjustment6 = -1800;

        // An empty attribute list leaves defaultAdjust as it was, including values from an earlier
        // call. Otherwise every slot is rebuilt: ids that are not found revert to their defaults,
        // and when an id appears twice, the later attribute wins.
        if (rules.size() > adjustCount) {
            for (Iterator it = rules.iterator(); it.hasNext(); ) {
                Attribute2 attribute2 = (Attribute2) it.next();
                if (attribute2.id == 327) {
                    adjustment1 = ByteUtil.readAdjust(attribute2.value);
                }
                if (attribute2.id == 328) {
                    adjustment2 = ByteUtil.readAdjust(attribute2.value);
                }
                if (attribute2.id == 329) {
                    adjustment3 = ByteUtil.readAdjust(attribute2.value);
                }
                if (attribute2.id == 330) {
                    adjustment4 = ByteUtil.readAdjust(attribute2.value);
                }
                if (attribute2.id == 331) {
                    adjustment6 = ByteUtil.readAdjust(attribute2.value);
                }
                if (attribute2.id == 332) {
                    adjustment5 = ByteUtil.readAdjust(attribute2.value);
                }
            }
            this.defaultAdjust = new int[]{adjustment1, adjustment2, adjustment3, adjustment4, adjustment6, adjustment5};
        }
        ShapeGeometry2 pathSpec = new ShapeGeometry2(pathPoints, pathSegments, handleDefs, this.defaultAdjust, rectBounds, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, textRectPoints);
        // An empty fill falls back to white, which is written into the cell's handle and so stays
        // set afterwards.
        if (this.cell.resizeHandle.isEmpty()) {
            this.cell.resizeHandle.buffer = Color2.white();
        }
        // The shape is drawn before drawCellContent, so the content paints over it.
        Layout shape = new Layout(51, xLoc, yLoc, width, height, this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, pathSpec);
        shape.drawShape(this.canvas, this.cell, bounds);
        super.drawCellContent();
        this.canvas.restoreState();
    }

    public ShapeBoxBuilder(AbstractGraphicsContext context, float x, float y, ViewElement element)
    {
        super(context, x, y, element);
    }
}
