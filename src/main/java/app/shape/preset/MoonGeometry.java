/*
 * Computes a six-piece path from adj1, an angle value clamped to 0 to 2.1599999E07, and adj2, a
 * size ratio per 100000 clamped to 40000 to 99000. Points are derived on an outer ellipse sized by
 * the frame and on an inner ellipse scaled by that ratio, at two start angles. Each pair is then
 * joined by arcs whose start and sweep depend on which band adj1 falls in, plus two horizontal
 * segments across the inner ellipse. copy and get carry both adjust values into a new instance.
 */
package app.shape.preset;

public class MoonGeometry extends MultiPathShape {
    public MoonGeometry() {
        super();
    }

    @Override
    public Shape copy() {
        MoonGeometry c = new MoonGeometry();
        // Both adjust values are copied through the same requireAdjust and set pair, so any
        // further adjust value needs its own pair here or the copy will not carry it.
        ContextState target1 = c.getAdjustValues();
        double adj1 = ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1");
        Geometry.AdjustValues values1 = (Geometry.AdjustValues) target1;
        values1.requireAdjust("adj1");
        values1.values.set("adj1", adj1);
        ContextState target2 = c.getAdjustValues();
        double adj2 = ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2");
        Geometry.AdjustValues values2 = (Geometry.AdjustValues) target2;
        values2.requireAdjust("adj2");
        values2.values.set("adj2", adj2);
        return c;
    }

    @Override
    public int getCount() {
        return 16;
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable defaultValues) {
        Geometry.AdjustValues v = (Geometry.AdjustValues) defaultValues;
        // adj1 defaults to half of the 2.16E07 used in the angle formulas, and adj2 to 50000,
        // which makes the inner half-sizes half of the outer ones.
        v.values.add("adj1", 1.08E07);
        v.values.add("adj2", 50000.0);
    }

    @Override
    public Object get() {
        return copy();
    }

    @Override
    public PathBuilder getPathData() {
        double adj = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), 2.1599999E07);
        // rest90, rest180 and rest270 are the distances from adj to 5.4E06, 1.08E07 and 1.62E07;
        // their signs, tested through Geometry.selectIfPositive, pick which formula sets angle1
        // and sweep1.
        double rest90 = 5.4E06 - adj;
        double rest180 = 1.08E07 - adj;
        double rest270 = 1.62E07 - adj;
        // With adj = 3.0E06, adj and rest90 = 2.4E06 are positive, so angle1 = 2.16E07 - 3.0E06 =
        // 1.86E07 and angle2 = 3.0E06; sweep1 = 2 * rest90 = 4.8E06 and sweep2 = -4.8E06.
        double angle1 = Geometry.selectIfPositive(adj, Geometry.selectIfPositive(rest90, 2.16E07 - adj,
                Geometry.selectIfPositive(rest180, 1.08E07, Geometry.selectIfPositive(rest270, adj, 0.0))), 0.0);
        double angle2 = Geometry.selectIfPositive(angle1, 2.16E07 - angle1, 0.0);
        double sweep1 = Geometry.selectIfPositive(adj, Geometry.selectIfPositive(rest90, rest90 * 2.0 / 1.0,
                Geometry.selectIfPositive(rest180, 1.08E07,
                        Geometry.selectIfPositive(rest270, 0.0 - rest270 * 2.0 / 1.0, -1.08E07))),
                1.08E07);
        double sweep2 = 0.0 - sweep1;
        // rest180 decides which angle and sweep go to which end: for adj = 3.0E06, rest180 =
        // 7.8E06 is positive, so start1 = 3.0E06, start2 = 1.86E07, swing1 = 4.8E06 and swing2 =
        // -4.8E06.
        double start1 = Geometry.selectIfPositive(rest180, angle2, angle1);
        double start2 = Geometry.selectIfPositive(rest180, angle1, angle2);
        double swing1 = Geometry.selectIfPositive(rest180, sweep1, sweep2);
        double swing2 = Geometry.selectIfPositive(rest180, sweep2, sweep1);
        // Each point comes from a pair of half-sizes and a start angle through Geometry's
        // scaledSin, scaledCos, projectX and sinAngleScaled, then is offset from the frame centre.
        // x1, y1 and x2, y2 use w / 2 and h / 2, while x3, y3 and x4, y4 use rx and ry.
        double sin1 = Geometry.scaledSin(warpParams.size.width / 2.0, start1);
        double cos1 = Geometry.scaledCos(warpParams.size.height / 2.0, start1);
        double dx1 = Geometry.projectX(warpParams.size.width / 2.0, cos1, sin1);
        double dy1 = Geometry.sinAngleScaled(warpParams.size.height / 2.0, cos1, sin1);
        Extent e = warpParams.size;
        double w = e.width;
        double y1 = e.height / 2.0 + dy1 - 0.0;
        double sin2 = Geometry.scaledSin(w / 2.0, start2);
        double cos2 = Geometry.scaledCos(warpParams.size.height / 2.0, start2);
        double dx2 = Geometry.projectX(warpParams.size.width / 2.0, cos2, sin2);
        Extent e1 = warpParams.size;
        double x1 = w / 2.0 + dx1 - 0.0;
        double dy2 = Geometry.sinAngleScaled(e1.height / 2.0, cos2, sin2);
        Extent e2 = warpParams.size;
        double x2 = e2.width / 2.0 + dx2 - 0.0;
        double y2 = e2.height / 2.0 + dy2 - 0.0;
        // adj2 becomes a ratio: 50000 gives 0.5, so in a 100x100 frame rx = ry = 25.
        double scale = Geometry.clamp(40000.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), 99000.0) * 1.0 / 100000.0;
        Extent e3 = warpParams.size;
        double rx = e3.width / 2.0 * scale / 1.0;
        double ry = e3.height / 2.0 * scale / 1.0;
        double sin3 = Geometry.scaledSin(rx, start1);
        double cos3 = Geometry.scaledCos(ry, start1);
        double dx3 = Geometry.projectX(rx, cos3, sin3);
        double dy3 = Geometry.sinAngleScaled(ry, cos3, sin3);
        Extent e4 = warpParams.size;
        double x3 = e4.width / 2.0 + dx3 - 0.0;
        double y3 = e4.height / 2.0 + dy3 - 0.0;
        double sin4 = Geometry.scaledSin(rx, start2);
        double cos4 = Geometry.scaledCos(ry, start2);
        double dx4 = Geometry.projectX(rx, cos4, sin4);
        double dy4 = Geometry.sinAngleScaled(ry, cos4, sin4);
        Extent e5 = warpParams.size;
        double x4 = e5.width / 2.0 + dx4 - 0.0;
        double h = e5.height;
        // dy is half the gap between h / 2 and ry. Because the ratio is at least 0.4, dy / ry = (1
        // - ratio) / (2 * ratio) is at most 0.75 for any non-zero height, so the square root below
        // always gets a positive argument.
        double dy = (h / 2.0 + 0.0 - ry) * 1.0 / 2.0;
        double y4 = h / 2.0 + dy4 - 0.0;
        // half width of the inner ellipse at vertical offset dy
        double halfWidth = Math.sqrt((1.0 - dy * dy / 1.0 * 1.0 / (ry * ry / 1.0)) * (rx * rx / 1.0) / 1.0);
        Extent e6 = warpParams.size;
        // With h = w = 100 and ry = rx = 25: dy = 12.5, y5 = 62.5, y6 = 37.5, and the half width
        // is sqrt(0.75 * 625) ≈ 21.65, so x5 ≈ 71.65 and x6 ≈ 28.35.
        double y5 = h / 2.0 + dy - 0.0;
        double w2 = e6.width;
        double y6 = h / 2.0 + 0.0 - dy;
        Geometry.AdjustValues values = (Geometry.AdjustValues) getAdjustValues();
        double x5 = w2 / 2.0 + halfWidth - 0.0;
        double x6 = w2 / 2.0 + 0.0 - halfWidth;
        double sin5 = Geometry.scaledSin(rx, values.getAdjust("adj1"));
        double cos5 = Geometry.scaledCos(ry, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"));
        Geometry.projectX(rx, cos5, sin5);
        Geometry.sinAngleScaled(ry, cos5, sin5);
        Extent e7 = warpParams.size;
        double width = e7.width;
        double height = e7.height;
        // Every piece starts with beginPath and setEndPoint. Each arcTo takes the vertical
        // half-size first, then the horizontal one, then a start angle and a sweep.
        PathBuilder path = new PathBuilder(width, height, 0, false, true);
        path.beginPath();
        path.setEndPoint(x1, y1);
        Extent e8 = warpParams.size;
        path.arcTo(e8.height / 2.0, e8.width / 2.0, start1, swing1);
        path.beginPath();
        path.setEndPoint(x3, y3);
        path.arcTo(ry, rx, start1, swing1);
        path.beginPath();
        // The two straight pieces run from x6 to x5 at y6 and at y5, dy above and below the
        // centre, across the inner ellipse.
        path.setEndPoint(x6, y6);
        path.lineTo(x5, y6);
        path.beginPath();
        path.setEndPoint(x6, y5);
        path.lineTo(x5, y5);
        path.beginPath();
        // The last two arcs use start2 with swing2, which is always the negation of swing1 because
        // sweep2 is the negation of sweep1.
        path.setEndPoint(x4, y4);
        path.arcTo(ry, rx, start2, swing2);
        path.beginPath();
        path.setEndPoint(x2, y2);
        Extent e9 = warpParams.size;
        path.arcTo(e9.height / 2.0, e9.width / 2.0, start2, swing2);
        return path;
    }
}
