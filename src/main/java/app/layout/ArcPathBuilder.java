package app.layout;

import app.codec2.Bitmap2;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.PathBuilder;
import app.codec2.ArcBuilder;
import app.helpers.Calculations;

/**
 * Builds arc and sector paths and emits them with the series styles.
 */
public final class ArcPathBuilder
{
    /**
     * Series whose styles are used for drawing.
     */
    public Series drawingContext;
    /**
     * Drawing context.
     */
    public LayoutContext2 renderer;
    public int startIndex;
    public int endIndex;
    public int pointCount;

    /**
     * Creates a new instance to draw a Series into the specified drawing context.
     * @param drawingContext The series.
     * @param renderer The drawing context.
     */
    public ArcPathBuilder(Series drawingContext, LayoutContext2 renderer)
    {
        this.drawingContext = drawingContext;
        this.renderer = renderer;
    }

    /**
     * Gets the normalized angle, in degrees, of a point around a center.
     * @param point The point.
     * @param center The center.
     * @return The angle in degrees.
     */
    public static double angleBetween(long point, long center)
    {
        // The low 32 bits of a packed point hold its x coordinate as float bits.
        float dx = Float.intBitsToFloat((int)point) - Float.intBitsToFloat((int)center);
        long point2 = Calculations.packLongDiff(center, FontUtils.getY(point), dx);

        // 57.29577951308232 is 180/π, which converts the atan2 result from radians to degrees.
        return MathUtil2.normalizeAngle(Math.atan2(FontUtils.getY(point2), Float.intBitsToFloat((int)point2)) * 57.29577951308232);
    }

    /**
     * Restricts the vertical size of the box for angles below 0 or from 180 on.
     * @param box The arc box.
     * @param primaryAngle The angle.
     * @return The box, reduced where the angle requires it.
     */
    public static FloatRect trimArcEnds(FloatRect box, double primaryAngle)
    {
        // For a box 100 wide and 40 high, k = 0.6 and correction = 0.6*40/6 = 4, so the box moves
        // down 4 and loses 8 of height. A zero width yields an infinite or NaN correction, because
        // float division does not throw.
        if (primaryAngle < 0 ||primaryAngle >= 180)
        {
            float k = 1 - (box.height / box.width);
            float correction = (k * box.height) / 6;
            box = new FloatRect(box.x, box.y + correction, box.width, box.height - correction * 2);
        }
        return box;
    }

    /**
     * One gap is used for both inner radii, so the hole is a circle.
     */
    public static boolean isPointInSector(long point, long alpha, double start, double end, float a, float b, float gap)
    {
        return isPointInArc(point, alpha, start, end, a, b, gap, gap);
    }

    /**
     * a and b are the outer ellipse radii and gap and gapB the inner ones. A point inside the
     * inner ellipse lies outside the arc.
     */
    public static boolean isPointInArc(long point, long alpha, double start, double end, float a, float b, float gap, float gapB)
    {
        if (!isPointInEllipse(point, alpha, a, b))
            return false;

        // The hole applies only when both inner radii are non-zero.
        if (!MathUtil2.isZero(gap) && !MathUtil2.isZero(gapB) && isPointInEllipse(point, alpha, gap, gapB))
            return false;

        double theta = angleBetween(point, alpha);

        // A negative sweep is turned around to start at its far end. For example, start 30 with
        // sweep -60 becomes start -30 with sweep 60.
        if (end < 0.0)
        {
            start += end;
            end = Math.abs(end);
        }

        // A sweep of a full turn or more covers every angle.
        if (end >= 360.0)
            return true;

        start = MathUtil2.normalizeAngle(start);
        // From this point on, end holds an absolute angle, not a sweep.
        end = MathUtil2.normalizeAngle(start + end);

        // When start is greater than end, the range wraps past 360 and is tested in two parts.
        if (start > end)
            return (theta >= start && theta <= 360) || theta <= end;
        else
            return theta >= start && theta <= end;
    }

    public static boolean isPointInEllipse(long point, long alpha, float a, float b)
    {
        float dx = Float.intBitsToFloat((int)point) - Float.intBitsToFloat((int)alpha);
        long p1 = Calculations.packLongDiff(alpha, FontUtils.getY(point), dx);
        // This checks dx²/a² + dy²/b² <= 1, so a point on the boundary counts as inside.
        float k1 = Float.intBitsToFloat((int)p1) * Float.intBitsToFloat((int)p1) / (a * a);
        float k2 = FontUtils.getY(p1) * FontUtils.getY(p1) / (b * b);
        return k1 + k2 <= 1.0f;
    }

    public final Bitmap2 buildPath(long[] points, int order, float offset)throws Exception
    {
        Bitmap2 path = Bitmap2.fromLongs(points, false, true);
        ChartUtil.applyFormat(path, drawingContext.styles.get(order).getFormat(), drawingContext.styles.get(order).getFont(), getCache(), order);
        path.fill = ShapeRenderer2.applyPercentScale(path.fill, offset);

        ChartUtil.finalizeBitmap(path);

        return path;
    }
    /**
     * Draws series sector between two angles passed in parameters.
     * 
     * @param sliceOrigin - Start slice angle
     * @param sliceEnd - Sweep angle of the slice
     * @param outer The arc outer bounds.
     * @param inner The arc inner bounds.
     * @param order - series index
     * @throws Exception
     */
    public final void drawSector(double sliceOrigin, double sliceEnd, FloatRect outer, FloatRect inner, int order) throws Exception
    {
        //With a non-empty inner box the sector is made of two arcs (inner and outer) and two lines.
        Bitmap2 triPath = new Bitmap2();

        //outer arc
        PathBuilder arc = new PathBuilder();
        ArcBuilder shape1 = new ArcBuilder(outer, sliceOrigin, sliceEnd);
        arc.addArc(shape1);

        // With an empty inner box, the outline closes through the center and gives a pie slice.
        if (inner.isEmpty())  
            arc.addPolyline(new long[] { shape1.startPoint(), shape1.centerPoint(), shape1.endPoint() }, false);
        else
        {   //inner arc.
            // The inner arc is built from the slice end with a negated sweep, so it runs backward
            // relative to the outer arc.
            ArcBuilder shape2 = new ArcBuilder(inner, sliceOrigin + sliceEnd, -sliceEnd);
            //lines
            arc.connect(shape1.startPoint(), shape2.endPoint());
            arc.addArc(shape2);
            arc.connect(shape2.startPoint(), shape1.endPoint());
        }
        arc.closed = true;

        triPath.addPath(arc);

        ChartUtil.applyPointFill(triPath, renderer.currentNode(), drawingContext.styles.get(order), renderer.pathState.getImageLayout(), order);
    }

    /**
     * Gets the cached builder, creating it on first use.
     */
    public final CellBorderBuilder getCache()
    {
        PartFactory part = renderer.pathState;
        // The builder is created once per pathState and reused on later calls.
        if (part.wuPartAlt == null)
            part.wuPartAlt = new CellBorderBuilder(part.context, true);

        return part.wuPartAlt;
    }

    /**
     * Whether a corner of a label box lies inside the circle of radius r about the centre (the
     * doughnut test of BlockLayout's label pass). The box size and the half-axes of the target
     * ellipse come along with the corner; the circle alone decides.
     */
    public static boolean intersects(long corner, long center, float width, float height, float rx, float ry, float r) {
        float dx = Float.intBitsToFloat((int) corner) - Float.intBitsToFloat((int) center);
        float dy = FontUtils.getY(corner) - FontUtils.getY(center);
        return dx * dx + dy * dy < r * r;
    }
}
