/*
 * Draws a label-style auto shape whose outline and adjustment handles come from static geometry in
 * a 0-21600 coordinate space. Each draw reads the cell's bounds and its adjustment attributes
 * 327-330, uses them as insets in a ShapeGeometry2, and passes that to a Layout. The Layout draws
 * the outline with the cell's frame colour and width and its fill. The cell's own content is then
 * drawn on top, and canvas state is saved before and restored after.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;
import java.util.ArrayList;
import java.util.Iterator;

public class LabelState extends BaseShape2
{
    /**
     * Shared by every instance and filled in the static block. The first five points trace the
     * 0-21600 square and close back at the origin.
     */
    public static IntPoint[] cornerPoints = new IntPoint[7];
    public static int[] pathFlags;
    public static ConnectorData[] styleRecords;
    public static IntPoint[] anglePoints;
    public static CurveSpec[] clipBounds;
    /**
     * Starts at the defaults and is replaced on each draw in which the cell has any transform
     * attributes.
     */
    public int[] insets;

    public LabelState(final AbstractGraphicsContext canvas, final float n, final float n2, final ViewElement viewElement) {
        super(canvas, n, n2, viewElement);
        this.insets = new int[] { -1800, 24300, -1800, 4050 };
    }

    @Override
    public void drawDecorations() throws Exception {
        // The int casts truncate the cell's float bounds toward zero.
        final int round = (int) this.cell.left;
        final int round2 = (int) this.cell.top;
        final int round3 = (int) this.cell.width;
        final int round4 = (int) this.cell.height;
        final Bounds bounds = new Bounds(round, round2, round3, round4);
        this.canvas.saveState();
        final ArrayList<Attribute2> values = this.cell.transformMatrix.items;
        int int5 = -1800;
        int int6 = 24300;
        int int7 = -1800;
        int int8 = 4050;
        // With an empty list, insets keeps its current value. With a non-empty list, any id that
        // is absent falls back to its default, and when an id appears twice the later one wins.
        if (values.size() > 0) {
            final Iterator<Attribute2> iterator = values.iterator();
            while (iterator.hasNext()) {
                final Attribute2 attribute2 = iterator.next();
                if (attribute2.id == 327) {
                    int5 = ByteUtil.toInt(attribute2.value);
                }
                if (attribute2.id == 328) {
                    int6 = ByteUtil.toInt(attribute2.value);
                }
                if (attribute2.id == 329) {
                    int7 = ByteUtil.toInt(attribute2.value);
                }
                if (attribute2.id == 330) {
                    int8 = ByteUtil.toInt(attribute2.value);
                }
            }
            this.insets = new int[] { int5, int6, int7, int8 };
        }
        // Combines the shared static arrays with this instance's insets; 21600 by 21600 is the
        // size of the coordinate space.
        final ShapeGeometry2 shapeGeometry = new ShapeGeometry2(LabelState.cornerPoints, LabelState.pathFlags, LabelState.styleRecords, this.insets, LabelState.clipBounds, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, LabelState.anglePoints);
        if (this.cell.resizeHandle.isEmpty()) {
            // An empty fill is set to white on the cell itself, so the change remains after this
            // draw.
            this.cell.resizeHandle.buffer = Color2.white();
        }
        final Layout autoShapeDrawer = new Layout(178, round, round2, round3, round4, this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, shapeGeometry);
        autoShapeDrawer.drawShape(this.canvas, this.cell, bounds);
        // Called after the outline is drawn, so the content is painted over it.
        super.drawCellContent();
        this.canvas.restoreState();
    }

    static {
        LabelState.cornerPoints[0] = new IntPoint(0, 0);
        LabelState.cornerPoints[1] = new IntPoint(21600, 0);
        LabelState.cornerPoints[2] = new IntPoint(21600, 21600);
        LabelState.cornerPoints[3] = new IntPoint(0, 21600);
        LabelState.cornerPoints[4] = new IntPoint(0, 0);
        LabelState.cornerPoints[5] = new IntPoint(Integer.MIN_VALUE, -2147483647);
        LabelState.cornerPoints[6] = new IntPoint(-2147483646, -2147483645);
        LabelState.pathFlags = new int[] { 4, 24576, 32784, 1, 43520, 32768 };
        LabelState.anglePoints = new IntPoint[] { new IntPoint(10800, 0), new IntPoint(0, 10800), new IntPoint(10800, 21600), new IntPoint(21600, 10800), new IntPoint(Integer.MIN_VALUE, -2147483647) };
        // The first four records use ids 327-330, the same attribute ids that drawDecorations
        // reads into insets.
        LabelState.styleRecords = new ConnectorData[] { new ConnectorData(8192, 327, 0, 0), new ConnectorData(8192, 328, 0, 0), new ConnectorData(8192, 329, 0, 0), new ConnectorData(8192, 330, 0, 0), new ConnectorData(8192, 331, 0, 0), new ConnectorData(8192, 332, 0, 0), new ConnectorData(8192, 333, 0, 0), new ConnectorData(8192, 334, 0, 0) };
        LabelState.clipBounds = new CurveSpec[] { new CurveSpec(0, 0, 21600, 21600) };
    }
}
