/*
 * Draws a cell's shape from fixed tables, one control curve and three per-cell values, then draws
 * the cell content over it. drawDecorations saves the canvas and chooses the three values from the
 * cell's transform-matrix attributes. It then builds a ShapeGeometry2 on a 21600 by 21600 grid,
 * gives the cell a white fill if it has none, and lets Layout draw the shape. The cell content
 * follows inside the same saved state, and the canvas is restored last. The dims field is replaced
 * only when the cell has attributes, so a draw without them reuses the last stored values.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.IntPoint;
import f.g.a.mc.draw.ByteUtil;

/**
 * Builds a geometry from the static tables, with three per-cell values in dims and one control
 * curve, sized 21600 by 21600, and draws it with Layout before the cell content.
 */
public class StrokeArcPainter extends BaseShape2 {

    /**
     * Shared by all instances and passed unchanged as the third argument of ShapeGeometry2.
     */
    public static ConnectorData[] ops = {
            new ConnectorData(0x2000, 0x147, 0, 0),
            new ConnectorData(0x2000, 0x148, 0, 0),
            new ConnectorData(0x2000, 0x149, 0, 0),
            new ConnectorData(0x8000, 21600, 0, 0x148),
            new ConnectorData(0x2000, 0x149, 0, 0),
            new ConnectorData(0x6000, 0x147, 0x403, 0),
            new ConnectorData(0xE000, 0x148, 0x148, 0x407),
            new ConnectorData(0x2000, 0x147, 21600, 0),
            new ConnectorData(0x6000, 0x409, 0x406, 0),
            new ConnectorData(0x2001, 0x405, 1, 2),
            new ConnectorData(0xA00F, 0x404, 21600, 0x409),
            new ConnectorData(0x6000, 0x40A, 0x409, 0),
            new ConnectorData(0x600F, 0x406, 0x405, 21600),
            new ConnectorData(0x8000, 21600, 0, 0x40C),
            new ConnectorData(0x6000, 0x405, 0x406, 0),
            new ConnectorData(0x2001, 0x40E, 1, 2),
            new ConnectorData(0x6000, 0x40B, 0x406, 0),
            new ConnectorData(0xA000, 0x40B, 0, 0x403),
            new ConnectorData(0x6000, 0x410, 0x403, 0),
            new ConnectorData(0x6000, 0x40F, 0x409, 0),
            new ConnectorData(0x2001, 0x147, 2, 7),
            new ConnectorData(0xA000, 0x148, 0, 0x414),
            new ConnectorData(0x2001, 0x406, 1, 2),
    };

    /**
     * The single control curve, passed as the fifth argument of ShapeGeometry2.
     */
    public static CurveSpec[] ctrlCurves = {
            new CurveSpec(0xB54, Integer.MIN_VALUE + 20, 0x490C, Integer.MIN_VALUE + 21)
    };

    /**
     * Passed unchanged as the second argument of ShapeGeometry2.
     */
    public static int[] cmds = {
            0xa504, 1, 0xa304, 1,
            0x6000, 0x8002, 0xa504, 4, 0xa304, 0x6000, 0x8000
    };

    /**
     * Passed unchanged as the last argument of ShapeGeometry2.
     */
    public static IntPoint[] guides = {
            new IntPoint(0, Integer.MIN_VALUE + 22),
            new IntPoint(Integer.MIN_VALUE + 2, Integer.MIN_VALUE + 17),
            new IntPoint(0, Integer.MIN_VALUE + 19),
            new IntPoint(Integer.MIN_VALUE + 2, Integer.MIN_VALUE + 18),
            new IntPoint(21600, Integer.MIN_VALUE + 15)
    };

    /**
     * Passed unchanged as the first argument of ShapeGeometry2.
     */
    public static IntPoint[] corners = {
            new IntPoint(-21600, 0),
            new IntPoint(21600, Integer.MIN_VALUE + 5),
            new IntPoint(0, 0),
            new IntPoint(21600, Integer.MIN_VALUE + 9),
            new IntPoint(21600, Integer.MIN_VALUE + 8),
            new IntPoint(-21600, Integer.MIN_VALUE + 6),
            new IntPoint(21600, Integer.MIN_VALUE + 14),
            new IntPoint(21600, Integer.MIN_VALUE + 8),
            new IntPoint(0, Integer.MIN_VALUE + 6),
            new IntPoint(0, 0),
            new IntPoint(-21600, 0),
            new IntPoint(21600, Integer.MIN_VALUE + 5),
            new IntPoint(Integer.MIN_VALUE + 12, Integer.MIN_VALUE + 15),
            new IntPoint(Integer.MIN_VALUE + 2, Integer.MIN_VALUE + 11),
            new IntPoint(Integer.MIN_VALUE + 2, Integer.MIN_VALUE + 17),
            new IntPoint(0, Integer.MIN_VALUE + 19),
            new IntPoint(Integer.MIN_VALUE + 2, Integer.MIN_VALUE + 18),
            new IntPoint(Integer.MIN_VALUE + 2, Integer.MIN_VALUE + 16),
            new IntPoint(-21600, Integer.MIN_VALUE + 6),
            new IntPoint(21600, Integer.MIN_VALUE + 14),
            new IntPoint(Integer.MIN_VALUE + 2, Integer.MIN_VALUE + 16),
            new IntPoint(Integer.MIN_VALUE + 12, Integer.MIN_VALUE + 15)
    };


    /**
     * These defaults are restated in drawDecorations, so a change here must be repeated there.
     */
    public int[] dims = { 0x32c8, 0x4bc8, 0x1c20 };

    public StrokeArcPainter(AbstractGraphicsContext ctx, float OriginX, float OriginY,
                            ViewElement element) {
        super(ctx, OriginX, OriginY, element);
    }

    @Override
    public void drawDecorations() throws Exception {
        // The int casts drop the fractional part of the cell's float coordinates, e.g. a left of
        // 10.9 becomes 10.
        int x = (int) cell.left;
        int y = (int) cell.top;
        int w = (int) cell.width;
        int h = (int) cell.height;
        int rotation = cell.rotation;
        Bounds anchorBounds = new Bounds(x, y, w, h);

        // Paired with the restoreState at the end, which also covers the content drawing.
        canvas.saveState();


        // Without attributes, dims keeps its current contents.
        if (cell.transformMatrix.items.size() > 0) {
            // Starting from the defaults lets an attribute list leave unnamed values at their
            // defaults.
            int size0 = 0x32c8, size1 = 0x4bc8, size2 = 0x1c20;
            switch (cell.transformMatrix.items.size()) {
                case 1:
                    // With one attribute, 327 sets the first value and 328 the second, while any
                    // other id sets the third instead of zeroing. For example, a lone id 329
                    // attribute with value v gives dims {0x32c8, 0x4bc8, v}.
                    if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327)
                        size0 = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(0)).value);
                    else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 328)
                        size1 = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(0)).value);
                    else
                        size2 = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(0)).value);
                    break;
                case 2:
                    // The ids must come in order. 327 then 328 sets the first two values, 327 then
                    // 329 sets the first and third, and 328 then 329 sets the second and third.
                    if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327
                            && ((Attribute2) cell.transformMatrix.items.get(1)).id == 328) {
                        size0 = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(0)).value);
                        size1 = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(1)).value);
                    }
                    else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327
                            && ((Attribute2) cell.transformMatrix.items.get(1)).id == 329) {
                        size0 = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(0)).value);
                        size2 = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(1)).value);
                    }
                    else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 328
                            && ((Attribute2) cell.transformMatrix.items.get(1)).id == 329) {
                        size1 = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(0)).value);
                        size2 = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(1)).value);
                    }
                    else {
                        // Any other pair, including a reversed one, zeroes all three values.
                        size0 = 0;
                        size1 = 0;
                        size2 = 0;
                    }
                    break;
                case 3:
                    // With three attributes the values are taken by position and the ids are not
                    // checked.
                    size0 = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(0)).value);
                    size1 = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(1)).value);
                    size2 = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(2)).value);
                    break;
                // Four or more attributes keep all three defaults.
                default:
                    break;
            }
            dims = new int[] { size0, size1, size2 };
        }

        // Rebuilt on every draw from the static tables and the current dims.
        ShapeGeometry2 geometry = new ShapeGeometry2(corners, cmds, ops,
                dims, ctrlCurves, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE,
                guides);
        // Writes into the cell itself, so the white fill stays on the cell after this draw.
        if (cell.resizeHandle.isEmpty())
            cell.resizeHandle.buffer = Color2.white();

        // The outline takes the cell's frame color and width, and the fill takes the cell's fill
        // buffer.
        Layout rectanglePainter = new Layout(0x67, x, y, w, h, cell.frameHandle.color,
                cell.frameHandle.width, cell.resizeHandle.buffer, geometry);

        rectanglePainter.drawShape(canvas, cell, anchorBounds);
        // The content is drawn after the shape so it appears on top, and still before the canvas
        // state is restored.
        super.drawCellContent();
        canvas.restoreState();
    }
}
