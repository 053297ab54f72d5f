/*
 * Builds drawable path objects: dashed connectors between two rectangles, translucent polylines
 * and quarter-arc segments added to an existing path. Points are packed into longs before they go
 * to a PathBuilder, and each shape object gets its pen from a color and alpha.
 */
package app.layout;

import app.codec2.ArcBuilder;
import app.codec2.Bitmap2;
import app.codec2.ByteSource;
import app.codec2.Color2;
import app.codec2.CurveSegment2;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.LongSlotBuffer;
import app.codec2.PathBuilder;
import app.chart2.ByteUtil;
import app.helpers.Calculations;

public final class ShapeFactory2 {

    public ShapeFactory2(PageRenderer4 ms) {
        owner = ms;
    }

    public Color2 defaultColor = new Color2(255, 242, 242, 242);
    public PageRenderer4 owner;

    /**
     * The connector ends at the target's left edge, or at its right edge under right-to-left
     * rendering, 3 units below its top, and its middle point lies 30 units further out. For a
     * target at x 100 with width 50, left-to-right gives leftX 100 and rightX 70, and
     * right-to-left gives 150 and 180.
     */
    public static Bitmap2 buildConnector(Color2 color, FloatRect source, FloatRect target, boolean pageOrientation
            , boolean rtlRendering) {
        float strokeLen = 30.0F;
        float leftX;
        if (rtlRendering) {
            leftX = target.x + target.width;
        } else {
            leftX = target.x;
        }
        float rightX;
        if (rtlRendering) {
            rightX = leftX + strokeLen;
        } else {
            rightX = leftX - strokeLen;
        }

        float lineAlpha = .25F;
        ByteSource areaSettings = new ByteSource(color, lineAlpha);
        // The pen uses the color at alpha 0.25 with dash style 2.
        areaSettings.setDashStyle(2);
        Bitmap2 obj = new Bitmap2(areaSettings);

        PathBuilder path = Bitmap2.createPathBuilder(obj);
        // With pageOrientation set, the line runs straight from (rightX, source top) to the
        // target; otherwise it starts at the source's bottom-right corner and runs along its
        // bottom to rightX first.
        if (pageOrientation) {
            path.setPoints(new long[]{
                FontUtils.packPoint(rightX, source.y)
                    , FontUtils.packPoint(leftX, target.y + 1.0F * 3)
            }, false);
        } else {
            path.setPoints(new long[]{
                FontUtils.packPoint(source.right(), source.bottom())
                    , FontUtils.packPoint(rightX, source.bottom())
                    , FontUtils.packPoint(leftX, target.y + 1.0F * 3)
            }, false);
        }

        return obj;
    }

    /**
     * Draws the given packed points as one path, using the color at alpha 0.2.
     */
    public static Bitmap2 buildPolyline(Color2 color, long[] points) {
        float lineAlpha = .2F;
        Bitmap2 obj = new Bitmap2(new ByteSource(color, lineAlpha));
        PathBuilder path = new PathBuilder();
        obj.attachPath(path);
        path.setPoints(points, false);
        return obj;
    }

    /**
     * Builds a quarter arc of the 6 by 6 box at pt, starting at angle w (degrees), and attaches
     * each of its segments to path.
     */
    public static void addMarkers(PathBuilder path, long pt, float w) {
        ArcBuilder fig = new ArcBuilder();
        fig.size = ByteUtil.makePoint(6.0F, 6.0F);
        fig.startAngle = w;
        fig.sweepAngle = 90.0;
        fig.origin = pt;
        LongSlotBuffer v = fig.build();

        // Each segment of the built arc is wrapped by its index and attached to path in order.
        for (int i = 0; i < v.size(); i++) {
            path.attachPath(new CurveSegment2(v, i));
        }
    }
}
