/*
 * Draws one preset shape for a view cell. drawDecorations turns up to three adjustment values from
 * the cell's transformMatrix into the angles array and builds a ShapeGeometry2 from the static
 * tables plus those angles. It then hands that geometry, with the cell's frame colour, frame width
 * and resizeHandle buffer, to a Layout that draws onto the canvas. After the shape, the inherited
 * drawCellContent draws the cell's content, and the whole sequence sits between canvas.saveState
 * and canvas.restoreState. The static tables are shared by every instance, while angles belongs to
 * each renderer and keeps its last value between calls.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.IntPoint;
import f.g.a.mc.draw.ByteUtil;

public class PageRenderer extends BaseShape2
{
    /**
     * All five static tables are public, mutable and shared by every PageRenderer, and each
     * drawDecorations call passes them unchanged into a new ShapeGeometry2, so editing any entry
     * changes the geometry of every instance drawn afterwards.
     */
    public static IntPoint[] arcSpans = new IntPoint[] {
            new IntPoint(10800, -2147483552),
            new IntPoint(2700, -2147483560),
            new IntPoint(10800, 21600), new
            IntPoint(18900, -2147483560)
    };

    public static CurveSpec[] bandSpans = new CurveSpec[] {
        new CurveSpec(-2147483643, -2147483564, -2147483632, -2147483555)
    };
    /**
     * Passed to ShapeGeometry2 as one ordered array together with angles; several entries carry
     * 327, 328 or 329 as operands, the same numbers drawDecorations matches as adjustment ids.
     */
    public static ConnectorData[] segmentRules = new ConnectorData[] {
            new ConnectorData(24576, 1103, 1061, 0),
            new ConnectorData(8193, 327, 1, 3),
            new ConnectorData(24576, 1024, 1063, 0),
            new ConnectorData(8193, 327, 2, 3),
            new ConnectorData(40960, 1030, 0, 1072),
            new ConnectorData(8192, 327, 0, 0),
            new ConnectorData(24576, 1053, 1061, 0),
            new ConnectorData(24576, 1053, 1102, 0),
            new ConnectorData(8192, 327, 2700, 0),
            new ConnectorData(24576, 1081, 1102, 0),
            new ConnectorData(40960, 1033, 0, 1082),
            new ConnectorData(8192, 1063, 21600, 0),
            new ConnectorData(57345, 1086, 1086, 1071),
            new ConnectorData(24576, 1042, 1088, 0),
            new ConnectorData(32768, 21600, 0, 1025),
            new ConnectorData(32768, 21600, 0, 1027),
            new ConnectorData(32768, 21600, 0, 327),
            new ConnectorData(32768, 21600, 0, 1032),
            new ConnectorData(24576, 1036, 1061, 0),
            new ConnectorData(8192, 327, 900, 0),
            new ConnectorData(24576, 1031, 1093, 0),
            new ConnectorData(8192, 327, 1800, 0),
            new ConnectorData(24576, 1048, 1100, 0),
            new ConnectorData(8192, 327, 2700, 0),
            new ConnectorData(24576, 1097, 1102, 0),
            new ConnectorData(24576, 1048, 1061, 0),
            new ConnectorData(32768, 21600, 0, 1043),
            new ConnectorData(32768, 21600, 0, 1045),
            new ConnectorData(32768, 21600, 0, 1047),
            new ConnectorData(57345, 1069, 1069, 1071),
            new ConnectorData(8193, 1091, 2, 3),
            new ConnectorData(24576, 1053, 1094, 0),
            new ConnectorData(8193, 1092, 1, 3),
            new ConnectorData(32768, 21600, 0, 1056),
            new ConnectorData(32768, 21600, 0, 1054),
            new ConnectorData(24576, 1102, 1055, 0),
            new ConnectorData(8192, 1102, 0, 0),
            new ConnectorData(32768, 21600, 0, 1062),
            new ConnectorData(24576, 1102, 1103, 0),
            new ConnectorData(24577, 1064, 1065, 1),
            new ConnectorData(16385, 10800, 1066, 1),
            new ConnectorData(8192, 1067, 0, 1),
            new ConnectorData(24577, 1103, 1, 5400),
            new ConnectorData(32768, 1, 0, 1068),
            new ConnectorData(8193, 1025, 1, 10800),
            new ConnectorData(32768, 1, 0, 1070),
            new ConnectorData(8193, 327, 1, 10800),
            new ConnectorData(32769, 1, 1, 1103),
            new ConnectorData(24577, 1073, 1074, 1),
            new ConnectorData(24577, 1075, 1066, 1),
            new ConnectorData(40960, 1069, 0, 1076),
            new ConnectorData(32768, 10800, 0, 327),
            new ConnectorData(32768, 1, 0, 1077),
            new ConnectorData(8193, 1027, 1, 10800),
            new ConnectorData(57345, 1079, 1079, 1071),
            new ConnectorData(32768, 1, 0, 1080),
            new ConnectorData(8193, 1032, 1, 10800),
            new ConnectorData(24576, 1078, 1061, 0),
            new ConnectorData(24577, 1083, 1084, 1),
            new ConnectorData(24577, 1085, 1066, 1),
            new ConnectorData(40960, 1079, 0, 1069),
            new ConnectorData(32768, 10800, 0, 1032),
            new ConnectorData(32768, 1, 0, 1087),
            new ConnectorData(1, 2700, 1, 10800),
            new ConnectorData(8193, 1102, 1, 2),
            new ConnectorData(32768, 1, 0, 1090),
            new ConnectorData(8193, 1054, 1, 10800),
            new ConnectorData(8192, 327, 5400, 0),
            new ConnectorData(8192, 327, 21600, 0),
            new ConnectorData(24577, 1073, 1, -12),
            new ConnectorData(24577, 1073, 1095, 1),
            new ConnectorData(40960, 1089, 0, 1069),
            new ConnectorData(8193, 1043, 1, 10800),
            new ConnectorData(57345, 1098, 1098, 1071),
            new ConnectorData(32768, 1, 0, 1099),
            new ConnectorData(8193, 1047, 1, 10800),
            new ConnectorData(24577, 1101, 1066, -12),
            new ConnectorData(32768, 10800, 0, 1047),
            new ConnectorData(32768, 21600, 0, 328),
            new ConnectorData(32768, 21600, 0, 329),
            new ConnectorData(32768, 21600, 0, 1024),
            new ConnectorData(32768, 21600, 0, 1026),
            new ConnectorData(32768, 21600, 0, 1028),
            new ConnectorData(32768, 21600, 0, 1030),
            new ConnectorData(32768, 21600, 0, 1031),
            new ConnectorData(32768, 21600, 0, 1033),
            new ConnectorData(32768, 21600, 0, 1034),
            new ConnectorData(32768, 21600, 0, 1035),
            new ConnectorData(32768, 21600, 0, 1037),
            new ConnectorData(32768, 21600, 0, 1044),
            new ConnectorData(32768, 21600, 0, 1046),
            new ConnectorData(32768, 21600, 0, 1048),
            new ConnectorData(32768, 21600, 0, 1049),
            new ConnectorData(32768, 21600, 0, 1053),
            new ConnectorData(32768, 21600, 0, 1055),
            new ConnectorData(32768, 21600, 0, 1059),
            new ConnectorData(32768, 21600, 0, 1060)
    };
    /**
     * Twenty-six values, passed to ShapeGeometry2 right after arcRanges and before segmentRules.
     */
    public static int[] segmentKinds = new int[] {
            8193, 2, 8193, 2, 24576, 32768, 8193, 2, 8193, 2, 24576, 32768, 8193, 2, 24576, 32770, 8193, 2, 24576, 32770, 8194, 1, 8194, 1, 24576, 32768
    };
    public static IntPoint[] arcRanges = {
            new IntPoint(0, -2147483568),
            new IntPoint(-2147483647, -2147483567),
            new IntPoint(-2147483645, -2147483566),
            new IntPoint(-2147483643, -2147483565),
            new IntPoint(-2147483643, -2147483564),
            new IntPoint(-2147483640, -2147483563),
            new IntPoint(-2147483643, -2147483562),
            new IntPoint(-2147483647, -2147483561),
            new IntPoint(0, 0),
            new IntPoint(2700, -2147483560),
            new IntPoint(0, -2147483568),
            new IntPoint(21600, -2147483568),
            new IntPoint(-2147483634, -2147483567),
            new IntPoint(-2147483633, -2147483566),
            new IntPoint(-2147483632, -2147483565),
            new IntPoint(-2147483632, -2147483564),
            new IntPoint(-2147483631, -2147483563),
            new IntPoint(-2147483632, -2147483562),
            new IntPoint(-2147483634, -2147483561),
            new IntPoint(21600, 0), new IntPoint(18900, -2147483560),
            new IntPoint(21600, -2147483568),
            new IntPoint(-2147483643, -2147483564),
            new IntPoint(-2147483629, -2147483559),
            new IntPoint(-2147483627, -2147483558),
            new IntPoint(-2147483625, -2147483557),
            new IntPoint(-2147483625, -2147483556),
            new IntPoint(-2147483643, -2147483564),
            new IntPoint(-2147483632, -2147483564),
            new IntPoint(-2147483622, -2147483559),
            new IntPoint(-2147483621, -2147483558),
            new IntPoint(-2147483620, -2147483557),
            new IntPoint(-2147483620, -2147483556),
            new IntPoint(-2147483632, -2147483564),
            new IntPoint(-2147483643, -2147483555),
            new IntPoint(-2147483618, -2147483554),
            new IntPoint(-2147483616, 21600),
            new IntPoint(10800, 21600),
            new IntPoint(-2147483615, 21600),
            new IntPoint(-2147483614, -2147483554),
            new IntPoint(-2147483632, -2147483555),
            new IntPoint(-2147483632, -2147483564),
            new IntPoint(-2147483614, -2147483553),
            new IntPoint(-2147483615, -2147483552),
            new IntPoint(10800, -2147483552),
            new IntPoint(-2147483616, -2147483552),
            new IntPoint(-2147483618, -2147483553),
            new IntPoint(-2147483643, -2147483564),
            new IntPoint(-2147483643, -2147483555)
    };

    /**
     * Instance field holding the adjustment angles in the order first, second, third. It starts at
     * the same defaults drawDecorations falls back to and is replaced only when the cell has
     * adjustment items, so an empty matrix reuses whatever the previous call left.
     */
    public int angles[] = { 5400, 5400, 18900 };
    @Override
    public void drawDecorations() throws Exception {
        int x = cell.x;
        int y = cell.y;
        // Width and height are cast to int, which truncates any fraction (10.9 becomes 10) before
        // they reach Bounds and Layout; x and y need no cast.
        int width = (int) cell.width;
        int height = (int) cell.height;
        Bounds bounds = new Bounds(x, y, width, height);

        // Saved before any drawing so that restoreState at the end undoes any canvas state change
        // made in between.
        canvas.saveState();

        int rotation = 0;

        if (cell.transformMatrix.items.size() > 0) {
            // values not given by the element fall back to the defaults
            int firstAngle = 5400;
            int secondAngle = 5400;
            int thirdAngle = 18900;
            // The item count picks the strategy: one item is placed by its id, two items only by a
            // recognised id pair, and three items by position. With four or more items no case
            // matches and the defaults above are stored.
            switch (cell.transformMatrix.items.size()) {
                case 1:
                    // With a single item, id 327 sets the first angle, 328 the second and any
                    // other id the third; one item with id 328 and value 9000 yields angles {5400,
                    // 9000, 18900}.
                    if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327) {
                        firstAngle = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(0)).value);
                    } else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 328) {
                        secondAngle = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(0)).value);
                    } else {
                        thirdAngle = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(0)).value);
                    }
                    break;
                case 2:
                    // Only the ascending pairs (327, 328), (327, 329) and (328, 329) are
                    // recognised; each fills its two angles and leaves the third at its default,
                    // so (327 = 3000, 329 = 20000) gives {3000, 5400, 20000}.
                    if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 328) {
                        firstAngle = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(0)).value);
                        secondAngle = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(1)).value);
                    } else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 329) {
                        firstAngle = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(0)).value);
                        thirdAngle = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(1)).value);
                    } else if (((Attribute2) cell.transformMatrix.items.get(0)).id == 328 && ((Attribute2) cell.transformMatrix.items.get(1)).id == 329) {
                        secondAngle = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(0)).value);
                        thirdAngle = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(1)).value);
                    } else {
                        firstAngle = 0;
                        secondAngle = 0;
                        thirdAngle = 0;
                    }
                    break;
                // Three items are read by position and their ids are ignored, so they must arrive
                // in first, second, third order.
                case 3:
                    firstAngle = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(0)).value);
                    secondAngle = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(1)).value);
                    thirdAngle = ByteUtil.toInt(((Attribute2) cell.transformMatrix.items.get(2)).value);
                    break;
            }
            angles = new int[] { firstAngle, secondAngle, thirdAngle };
        }
        // A fresh ShapeGeometry2 is built on every call, so a change to angles takes effect on the
        // next draw without rebuilding anything else.
        ShapeGeometry2 shape = new ShapeGeometry2(arcRanges, segmentKinds, segmentRules, angles, bandSpans, 21600, 21600, 10800, 10800, arcSpans);

        // An empty resizeHandle is given a white buffer before the Layout reads it; the assignment
        // is made on the cell itself, so the white value stays on the cell after this call.
        if (cell.resizeHandle.isEmpty())
            cell.resizeHandle.buffer = Color2.white();

        Layout drawer = new Layout(107, x, y, width, height,
                cell.frameHandle.color,
                cell.frameHandle.width,
                cell.resizeHandle.buffer,
                shape);

        rotation = cell.rotation;
        // The shape is drawn before drawCellContent so that the cell's content is painted over it.
        drawer.drawShape(canvas, cell, bounds);

        super.drawCellContent();


         // Pairs with the saveState at the top, returning the canvas to its state from before this
         // shape.
         canvas.restoreState();
    }

    /**
     * Only passes the canvas, position and cell to BaseShape2; nothing is drawn until
     * drawDecorations runs.
     */
    public PageRenderer(AbstractGraphicsContext canvas, float x, float y, ViewElement cell) {
        super(canvas, x, y, cell);
    }

}
