package app.codec2;

/**
 * Turns the curves of a path into straight runs: each cubic segment becomes a Polyline whose
 * points lie on the curve, enough of them that no chord strays from the curve by more than the
 * tolerance. Straight runs are kept. The path is copied; the source is left unchanged.
 */
public final class OutlineSimplify
{
    private OutlineSimplify()
    {
    }

    /** fine asks for the close tolerance (0.05) instead of the outline default (0.25). */
    public static Bitmap2 simplify(Bitmap2 path, boolean fine)
    {
        return simplify(path, fine ? 0.05f : 0.25f);
    }

    public static Bitmap2 simplify(Bitmap2 path, float tolerance)
    {
        Bitmap2 result = path.copy();
        for (int i = 0; i < result.childCount(); i++)
        {
            PathNode child = result.getChild(i);
            if (child instanceof PathBuilder)
                flatten((PathBuilder) child, tolerance);
        }
        return result;
    }

    private static void flatten(PathBuilder figure, float tolerance)
    {
        for (int i = 0; i < figure.childCount(); i++)
        {
            PathNode segment = figure.getChild(i);
            if (!(segment instanceof CurveSegment2))
                continue;
            Polyline line = new Polyline(flatten((CurveSegment2) segment, tolerance));
            line.parent = figure;
            figure.children.set(i, line);
        }
    }

    private static long[] flatten(CurveSegment2 curve, float tolerance)
    {
        float x0 = Float.intBitsToFloat((int) curve.start), y0 = FontUtils.getY(curve.start);
        float x1 = Float.intBitsToFloat((int) curve.control1), y1 = FontUtils.getY(curve.control1);
        float x2 = Float.intBitsToFloat((int) curve.control2), y2 = FontUtils.getY(curve.control2);
        float x3 = Float.intBitsToFloat((int) curve.end), y3 = FontUtils.getY(curve.end);

        // The second differences bound how far a chord of step 1/n strays: 3/4 * d / n^2 <= tolerance.
        double dx = Math.max(Math.abs(x0 - 2 * x1 + x2), Math.abs(x1 - 2 * x2 + x3));
        double dy = Math.max(Math.abs(y0 - 2 * y1 + y2), Math.abs(y1 - 2 * y2 + y3));
        double d = Math.sqrt(dx * dx + dy * dy);
        int n = (int) Math.ceil(Math.sqrt(0.75 * d / Math.max(tolerance, 1e-4f)));
        n = Math.max(1, Math.min(n, 1000));

        long[] points = new long[n + 1];
        for (int k = 0; k <= n; k++)
        {
            float t = (float) k / n, u = 1 - t;
            float a = u * u * u, b = 3 * u * u * t, c = 3 * u * t * t, e = t * t * t;
            points[k] = FontUtils.packPoint(a * x0 + b * x1 + c * x2 + e * x3, a * y0 + b * y1 + c * y2 + e * y3);
        }
        return points;
    }
}
