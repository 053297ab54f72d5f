/*
 * Renders a shape whose outline comes from fixed integer tables up to 21600, passed with the cell
 * bounds to Layout. drawDecorations first lets cell attributes 0x147 and 0x148 replace the two
 * adjustment values held in sizes. It then bundles every table with them into a ShapeGeometry2 and
 * supplies a white fill when the cell has none. It draws through Layout before the inherited cell
 * content.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;

public class PathRenderer2 extends BaseShape2 {

    /**
     * The tables are static, so every instance shares them; they are handed to ShapeGeometry2
     * unchanged.
     */
    public static IntPoint[]  pathPoints       = {
            new IntPoint(0, 21600),
            new IntPoint(0, 12160),
            new IntPoint(12427, Integer.MIN_VALUE + 1),
            new IntPoint(Integer.MIN_VALUE, Integer.MIN_VALUE + 1),
            new IntPoint(Integer.MIN_VALUE, 0),
            new IntPoint(21600, 6079),
            new IntPoint(Integer.MIN_VALUE, 12158),
            new IntPoint(Integer.MIN_VALUE, Integer.MIN_VALUE + 2),
            new IntPoint(12427, Integer.MIN_VALUE + 2),
            new IntPoint(Integer.MIN_VALUE + 4, 12160),
            new IntPoint(Integer.MIN_VALUE + 4, 21600)
    };
    public static int[]       pointKinds       = {
            1,
            43009,
            6,
            42753,
            1,
            24576,
            32768
    };
    public static IntPoint[]  arcPoints        = {
            new IntPoint(Integer.MIN_VALUE, 0),
            new IntPoint(Integer.MIN_VALUE, 12158),
            new IntPoint(Integer.MIN_VALUE + 3, 21600),
            new IntPoint(21600, 6079)
    };
    /**
     * Two entries carry 0x147 and 0x148, the same ids that drawDecorations reads from the cell
     * attributes.
     */
    public static ConnectorData[] segments          = {
            new ConnectorData(8192, 0x147, 0, 0),
            new ConnectorData(8192, 0x148, 0, 0),
            new ConnectorData(32768, 12158, 0x0, 0x148),
            new ConnectorData(32768, 6079, 0x0, 0x148),
            new ConnectorData(8193, 0x403, 2, 1),
            new ConnectorData(32768, 21600, 0x0, 0x406),
            new ConnectorData(24576, 0x408, 0x407, 6079),
            new ConnectorData(32768, 6079, 0, 0x148),
            new ConnectorData(32768, 21600, 0, 0x147),
    };
    public static CurveSpec[] endPoints       = {
            new CurveSpec(12427, Integer.MIN_VALUE + 1, Integer.MIN_VALUE + 5, Integer.MIN_VALUE + 2)
    };

    public static int[] weights = {2, 4, 4, 1};

    /**
     * This field is not static, so an override stored by drawDecorations stays on this instance
     * for later draws, even after the cell has no attributes.
     */
    public int[] sizes = {15100, 2900};

    @Override
    public void drawDecorations() throws Exception {
        int x = cell.x;
        int y = cell.y;
        int width = (int) cell.width;
        int height = (int) cell.height;
        Bounds bounds = new Bounds(x, y, width, height);
        canvas.saveState();
        if (canvas == null) {
            throw null;
        }

        // Attributes 0x147 and 0x148 override the two adjustment values
        if (cell.transformMatrix.items.size() > 0) {
            int size = cell.transformMatrix.items.size();
            // These fallbacks apply when only one value is overridden; the second is 2100, while
            // the field starts at 2900.
            int val1 = 15100;
            int val2 = 2100;
            // With one attribute, 0x147 sets the first value, 0x148 the second, and any other id
            // zeroes both; for example, a lone 0x148 holding 5000 gives {15100, 5000}.
            if (size == 1) {
                if (((Attribute2) cell.transformMatrix.items.get(0)).id == 0x147) {
                    val1 = ByteUtil.readIntValue(((Attribute2) cell.transformMatrix.items.get(0)).value);
                } else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 0x148) {
                    val2 = ByteUtil.readIntValue(((Attribute2) cell.transformMatrix.items.get(0)).value);
                } else {
                    val2 = 0;
                    val1 = 0;
                }
            } else if (size == 2) {
                // Two attributes count only in the order 0x147 then 0x148; a second 0x149 leaves
                // just the first one applied, and any other pair zeroes both.
                if (((Attribute2) cell.transformMatrix.items.get(0)).id == 0x147 &&
                        ((Attribute2) cell.transformMatrix.items.get(1)).id == 0x148) {
                    val1 = ByteUtil.readIntValue(((Attribute2) cell.transformMatrix.items.get(0)).value);
                    val2 = ByteUtil.readIntValue(((Attribute2) cell.transformMatrix.items.get(1)).value);
                } else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 0x147 &&
                        ((Attribute2) cell.transformMatrix.items.get(1)).id == 0x149) {
                    val1 = ByteUtil.readIntValue(((Attribute2) cell.transformMatrix.items.get(0)).value);
                } else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 0x148 &&
                        ((Attribute2) cell.transformMatrix.items.get(1)).id == 0x149) {
                    val2 = ByteUtil.readIntValue(((Attribute2) cell.transformMatrix.items.get(0)).value);
                } else {
                    val2 = 0;
                    val1 = 0;
                }
            }
            // Every non-empty list reaches this line, so for example three attributes store the
            // fallbacks {15100, 2100}.
            sizes = new int[]{val1, val2};
        }

        // The two 21600 arguments match the largest coordinates in pathPoints.
        ShapeGeometry2 pathDefinition = new ShapeGeometry2(
                pathPoints,
                pointKinds,
                segments,
                sizes,
                endPoints,
                21600,
                21600,
                arcPoints,
                weights
        );

        // The white default is written onto the cell itself, so it persists after this draw.
        if (cell.resizeHandle.isEmpty()) {
            cell.resizeHandle.buffer = Color2.white();
        }

        // Frame colour and width and the fill buffer travel to Layout separately from the
        // geometry; 91 is passed as is.
        Layout path = new Layout(91, x, y, width, height, cell.frameHandle.color, cell.frameHandle.width, cell.resizeHandle.buffer, pathDefinition);
        int rotation = cell.rotation;
        // The shape is drawn first so the inherited cell content lands on top, and both happen
        // before the saved state is restored.
        path.drawShape(canvas, cell, bounds);
        super.drawCellContent();
        canvas.restoreState();
    }

    public PathRenderer2(AbstractGraphicsContext context, float startX, float startY, ViewElement element) {
        super(context, startX, startY, element);
    }
}
