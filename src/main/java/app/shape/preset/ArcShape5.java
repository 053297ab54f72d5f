/*
 * Builds one open elliptical arc on the warp frame from a single adjust value "adj", which
 * defaults to 0. copy moves that value into a new instance, and get returns such a copy.
 * getPathData reads adj and derives a start angle and a sweep from it. It then places the start
 * point on the ellipse whose radii are half the frame's width and height, and emits a move to that
 * point followed by one arc.
 */
package app.shape.preset;

public class ArcShape5 extends LabelLayoutBase
{

    @Override
    public int getCount() {
        return 10;
    }

    @Override
    public Shape copy() {
        ArcShape5 result_shape = new ArcShape5();
        // The value is read from this instance's adjust list and written under the same key into
        // the new instance's list, so the copy reproduces the same arc.
        AdjustValues resultValues = (AdjustValues)result_shape.getAdjustValues();
        double adj = ((AdjustValues)super.getAdjustValues()).getAdjust("adj");
        resultValues.requireAdjust("adj");
        resultValues.values.set("adj", adj);
        return result_shape;
    }

    @Override
    public Object get() {
        return copy();
    }

    @Override
    public PathBuilder getPathData() {
        double adj = ((AdjustValues)super.getAdjustValues()).getAdjust("adj");
        // endAngle is adj held between 0 and 21599999, just under 21600000, and toHalfTurn is its
        // distance from 10800000; for adj = 5400000, toHalfTurn is 5400000.
        double endAngle = Geometry.clamp(0.0, adj, 21599999.0);
        double toHalfTurn = 10800000.0 - endAngle;
        double endAngle1 = Geometry.selectIfPositive(0.0 - toHalfTurn, 32400000.0 - endAngle, toHalfTurn);
        double sweep = endAngle + 0.0 - endAngle1;
        // sweepMinusFull is the same sweep less 21600000, an alternative value offered to the
        // nested selection that yields swingAngle.
        double sweepMinusFull = sweep + 0.0 - 21600000.0;
        double swingAngle = Geometry.selectIfPositive(endAngle1, Geometry.selectIfPositive(5400000.0 - endAngle, sweep, Geometry.selectIfPositive(toHalfTurn, sweepMinusFull, Geometry.selectIfPositive(16200000.0 - endAngle, sweep, sweepMinusFull))), -10800000.0);
        double c = Geometry.scaledSin(warpParams.size.width / 2.0, adj);
        double d = Geometry.scaledCos(warpParams.size.height / 2.0, adj);
        Geometry.projectX(warpParams.size.width / 2.0, d, c);
        Geometry.sinAngleScaled(warpParams.size.height / 2.0, d, c);
        double c2 = Geometry.scaledSin(warpParams.size.width / 2.0, endAngle1);
        double d2 = Geometry.scaledCos(warpParams.size.height / 2.0, endAngle1);
        double x2 = Geometry.projectX(warpParams.size.width / 2.0, d2, c2);
        double y2 = Geometry.sinAngleScaled(warpParams.size.height / 2.0, d2, c2);
        double beamLength = warpParams.size.width;
        double w = warpParams.size.height;
        PathBuilder path = new PathBuilder(beamLength, w, 0, false, true);
        path.beginPath();
        // x2 and y2 are measured from the frame centre, so the centre (beamLength/2, w/2) is added
        // to place the start point in frame coordinates.
        path.setEndPoint(beamLength / 2.0 + x2 - 0.0, w / 2.0 + y2 - 0.0);
        // The arc begins at endAngle1 and turns through swingAngle, which keeps it continuous with
        // the start point set just above.
        path.arcTo(warpParams.size.height / 2.0, warpParams.size.width / 2.0, endAngle1, swingAngle);
        return path;
    }

    @Override
    public void initAdjustValues(Adjustable avList) {
        ((AdjustValues)avList).values.add("adj", 0.0);
    }

}
