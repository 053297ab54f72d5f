/*
 * Draws a fixed outline whose geometry comes from static point, flag, rule and cutout tables that
 * ShapeGeometry2 fits to the cell. drawDecorations first reads up to two stored attributes from
 * the cell's transform matrix into the per-instance angles field. It then builds a ShapeGeometry2
 * from the tables and those angles, wraps it in a Layout with the cell's frame color, frame width
 * and fill buffer, and draws it. The cell content is drawn after the outline, and both steps run
 * between saveState and restoreState on the canvas.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;

/**
 * Draws a fixed outline from the static tables below, which ShapeGeometry2 reads on a 21600 by 21600
 * grid. Each table is static and public, so changing an entry changes every SpanStack drawn.
 */
public class SpanStack extends BaseShape2 {
    /**
     * Coordinates are grid units. The start point (1930, 7160) appears again after the last point
     * of the first run, and several later runs of four begin at a point that also lies on that
     * run, such as (6970, 2600) and (11210, 1700).
     */
    public static IntPoint[] outlinePoints = {
            new IntPoint(1930, 7160),
            new IntPoint(1530, 4490),
            new IntPoint(3400, 1970),
            new IntPoint(5270, 1970),
            new IntPoint(5860, 1950),
            new IntPoint(6470, 2210),
            new IntPoint(6970, 2600),
            new IntPoint(7450, 1390),
            new IntPoint(8340, 650),
            new IntPoint(9340, 650),
            new IntPoint(10004, 690),
            new IntPoint(10710, 1050),
            new IntPoint(11210, 1700),
            new IntPoint(11570, 630),
            new IntPoint(12330, 0),
            new IntPoint(13150, 0),
            new IntPoint(13840, 0),
            new IntPoint(14470, 460),
            new IntPoint(14870, 1160),
            new IntPoint(15330, 440),
            new IntPoint(16020, 0),
            new IntPoint(16740, 0),
            new IntPoint(17910, 0),
            new IntPoint(18900, 1130),
            new IntPoint(19110, 2710),
            new IntPoint(20240, 3150),
            new IntPoint(21060, 4580),
            new IntPoint(21060, 6220),
            new IntPoint(21060, 6720),
            new IntPoint(21000, 7200),
            new IntPoint(20830, 7660),
            new IntPoint(21310, 8460),
            new IntPoint(21600, 9450),
            new IntPoint(21600, 10460),
            new IntPoint(21600, 12750),
            new IntPoint(20310, 14680),
            new IntPoint(18650, 15010),
            new IntPoint(18650, 17200),
            new IntPoint(17370, 18920),
            new IntPoint(15770, 18920),
            new IntPoint(15220, 18920),
            new IntPoint(14700, 18710),
            new IntPoint(14240, 18310),
            new IntPoint(13820, 20240),
            new IntPoint(12490, 21600),
            new IntPoint(11000, 21600),
            new IntPoint(9890, 21600),
            new IntPoint(8840, 20790),
            new IntPoint(8210, 19510),
            new IntPoint(7620, 20000),
            new IntPoint(7930, 20290),
            new IntPoint(6240, 20290),
            new IntPoint(4850, 20290),
            new IntPoint(3570, 19280),
            new IntPoint(2900, 17640),
            new IntPoint(1300, 17600),
            new IntPoint(480, 16300),
            new IntPoint(480, 14660),
            new IntPoint(480, 13900),
            new IntPoint(690, 13210),
            new IntPoint(1070, 12640),
            new IntPoint(380, 12160),
            new IntPoint(0, 11210),
            new IntPoint(0, 10120),
            new IntPoint(0, 8590),
            new IntPoint(840, 7330),
            new IntPoint(1930, 7160),
            new IntPoint(1930, 7160),
            new IntPoint(1950, 7410),
            new IntPoint(2040, 7690),
            new IntPoint(2090, 7920),
            new IntPoint(6970, 2600),
            new IntPoint(7200, 2790),
            new IntPoint(7480, 3050),
            new IntPoint(7670, 3310),
            new IntPoint(11210, 1700),
            new IntPoint(11130, 1910),
            new IntPoint(11080, 2160),
            new IntPoint(11030, 2400),
            new IntPoint(14870, 1160),
            new IntPoint(14720, 1400),
            new IntPoint(14640, 1720),
            new IntPoint(14540, 2010),
            new IntPoint(19110, 2710),
            new IntPoint(19130, 2890),
            new IntPoint(19230, 3290),
            new IntPoint(19190, 3380),
            new IntPoint(20830, 7660),
            new IntPoint(20660, 8170),
            new IntPoint(20430, 8620),
            new IntPoint(20110, 8990),
            new IntPoint(18660, 15010),
            new IntPoint(18740, 14200),
            new IntPoint(18280, 12200),
            new IntPoint(17000, 11450),
            new IntPoint(14240, 18310),
            new IntPoint(14320, 17980),
            new IntPoint(14350, 17680),
            new IntPoint(14370, 17360),
            new IntPoint(8220, 19510),
            new IntPoint(8060, 19250),
            new IntPoint(7960, 18950),
            new IntPoint(7860, 18640),
            new IntPoint(2900, 17640),
            new IntPoint(3090, 17600),
            new IntPoint(3280, 17540),
            new IntPoint(3460, 17450),
            new IntPoint(1070, 12640),
            new IntPoint(1400, 12900),
            new IntPoint(1780, 13130),
            new IntPoint(2330, 13040),
            new IntPoint(Integer.MIN_VALUE, -2147483647),
            new IntPoint(-2147483646, -2147483645),
            new IntPoint(-2147483644, -2147483643),
            new IntPoint(-2147483642, -2147483641),
            new IntPoint(-2147483640, -2147483639),
            new IntPoint(-2147483638, -2147483637)
    };

    /**
     * ShapeGeometry2 reads these together with outlinePoints, so entries must stay in the same order as
     * the point runs they describe.
     */
    public static int[] segmentFlags = {
            8214,
            24576,
            32768,
            8193,
            32768,
            8193,
            32768,
            8193,
            32768,
            8193,
            32768,
            8193,
            32768,
            8193,
            32768,
            8193,
            32768,
            8193,
            32768,
            8193,
            32768,
            8193,
            32768,
            8193,
            32768,
            46338,
            24576,
            32768,
            46338,
            24576,
            32768,
            46338,
            24576,
            32768
    };
    /**
     * Passed as the last ShapeGeometry2 argument; each of the first four entries has 10800 on one
     * axis.
     */
    public static IntPoint[] auxPoints = {
            new IntPoint(10800, 1220),
            new IntPoint(50, 10800),
            new IntPoint(10800, 21600),
            new IntPoint(21600, 10800),
            new IntPoint(-2147483624, -2147483623)
    };
    /**
     * Passed to ShapeGeometry2 together with angles; several entries carry 327 or 328, the same
     * numbers drawDecorations matches as attribute ids.
     */
    public static ConnectorData[] edgeRules = {
            new ConnectorData(16384, 9000, 1036, 0),
            new ConnectorData(16384, 9000, 1037, 0),
            new ConnectorData(16384, 12600, 1036, 0),
            new ConnectorData(16384, 12600, 1037, 0),
            new ConnectorData(16384, 9600, 1038, 0),
            new ConnectorData(16384, 9600, 1039, 0),
            new ConnectorData(16384, 12000, 1038, 0),
            new ConnectorData(16384, 12000, 1039, 0),
            new ConnectorData(8192, 327, 0, 600),
            new ConnectorData(8192, 328, 0, 600),
            new ConnectorData(8192, 327, 600, 0),
            new ConnectorData(8192, 328, 600, 0),
            new ConnectorData(57355, 1040, 1046, 1047),
            new ConnectorData(57356, 1040, 1046, 1047),
            new ConnectorData(57355, 1041, 1046, 1047),
            new ConnectorData(57356, 1041, 1046, 1047),
            new ConnectorData(8192, 1043, 12600, 0),
            new ConnectorData(8192, 1042, 15600, 0),
            new ConnectorData(8193, 1043, 2, 0),
            new ConnectorData(8193, 1044, 1, 3),
            new ConnectorData(8192, 1045, 0, 17400),
            new ConnectorData(24704, 1046, 1047, 0),
            new ConnectorData(8192, 327, 0, 10800),
            new ConnectorData(8192, 328, 0, 10800),
            new ConnectorData(8192, 327, 0, 0),
            new ConnectorData(8192, 328, 0, 0)
    };

    /**
     * A single cutout given by two grid points, handed to ShapeGeometry2 with the other tables.
     */
    public static CurveSpec[] cutouts = {new CurveSpec(new IntPoint(3000, 3320), new IntPoint(17110, 17330))};
    /**
     * Unlike the tables this field belongs to each instance. Its starting pair equals the defaults
     * drawDecorations falls back to, and it is replaced only when the cell's transform matrix has
     * items, so an empty matrix keeps whatever an earlier draw stored.
     */
    public int[] angles = {1350, 25920};

    /**
     * The only work is passing the view, origin and cell to BaseShape2.
     */
    public SpanStack(AbstractGraphicsContext view, float ox, float oy, ViewElement cell) {
        super(view, ox, oy, cell);
    }

    @Override
    public void drawDecorations() throws Exception {
        Bounds visualBounds;
        ShapeGeometry2 converter;
        Layout shape;
        int rot;
        // The cell's float edges are cast to int, which drops the fraction toward zero, so a left
        // of 10.7 becomes 10; these truncated values feed both visualBounds and the Layout.
        int left = (int) cell.left;
        int top = (int) cell.top;
        int width = (int) cell.width;
        int height = (int) cell.height;
        visualBounds = new Bounds(left, top, width, height);

        // Paired with restoreState at the end, so canvas state changed while drawing the outline
        // and content is undone afterwards.
        canvas.saveState();
        // With an empty transform matrix the angles field is used as it stands.
        if (cell.transformMatrix.items.size() > 0) {

            // Defaults stay unless the stored values (ids 327/328/329) replace them
            int xVal = 1350, yVal = 25920;

            // A matrix of three or more items matches no case, so the defaults 1350 and 25920 are
            // written.
            switch (cell.transformMatrix.items.size()) {
                case 1:
                    // Items must be Attribute2 instances; any other type makes this cast throw
                    // ClassCastException.
                    Attribute2 expr = (Attribute2) cell.transformMatrix.items.get(0);
                    // With one item of id 327 only x changes, giving angles {value, 25920}.
                    if (expr.id == 327) {
                        xVal = ByteUtil.unsignedValue(expr.value);
                    } else if (expr.id == 328) {
                        yVal = ByteUtil.unsignedValue(expr.value);
                    } else {
                        // Any single id other than 327 or 328 zeroes both angles instead of
                        // keeping the defaults.
                        xVal = 0;
                        yVal = 0;
                    }
                    break;
                case 2:
                    Attribute2 first = (Attribute2) cell.transformMatrix.items.get(0);
                    Attribute2 second = (Attribute2) cell.transformMatrix.items.get(1);
                    // Order matters: the pair must be 327 then 328, and the same two ids reversed
                    // fall through to the last branch and zero both angles.
                    if (first.id == 327 && second.id == 328) {
                        xVal = ByteUtil.unsignedValue(first.value);
                        yVal = ByteUtil.unsignedValue(second.value);
                    } else if (first.id == 327 && second.id == 329) {
                        // When the second item is 329 its value is not read; only the first item's
                        // value is used and the other angle keeps its default.
                        xVal = ByteUtil.unsignedValue(first.value);
                    } else if (first.id == 328 && second.id == 329) {
                        yVal = ByteUtil.unsignedValue(first.value);
                    } else {
                        xVal = 0;
                        yVal = 0;
                    }
                    break;
            }
            // A fresh array is assigned, so this code never writes into an array that an earlier
            // ShapeGeometry2 was given.
            angles = new int[]{xVal, yVal};
        }
        // ShapeGeometry2 is rebuilt on every draw so that it picks up the current angles.
        converter = new ShapeGeometry2(outlinePoints, segmentFlags, edgeRules, angles, cutouts, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, auxPoints);
        // A cell with an empty resize handle gets a white buffer before the Layout reads it; this
        // changes the cell itself, not just this draw.
        if (cell.resizeHandle.isEmpty()) {
            cell.resizeHandle.buffer = Color2.white();
        }
        // The Layout takes the truncated bounds, the frame's color and width, the fill buffer and
        // the converter just built, and like the converter it is rebuilt on every draw.
        shape = new Layout(106, left, top, width, height, cell.frameHandle.color, cell.frameHandle.width, cell.resizeHandle.buffer, converter);
        rot = cell.rotation;
        shape.drawShape(canvas, cell, visualBounds);
        // Content is drawn after the outline and before restoreState, so it runs under the same
        // saved canvas state.
        super.drawCellContent();
        canvas.restoreState();
    }
}
