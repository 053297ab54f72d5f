/*
 * Builds four strokes that span the width: straight lines at the top and bottom edges, and two
 * quadratic curves between them whose height is set by adj. Coordinates come from warpParams.size.
 * copy builds a fresh instance and writes only adj into it, and get returns such a copy.
 */
package app.shape.preset;

public class FrameShape extends MultiPathShape {

    @Override
    public void initAdjustValues(Geometry.Adjustable adjustable) {
        var a = (Geometry.AdjustValues) adjustable;

        a.values.add("adj", (double)35000);
    }

    @Override
    public PathBuilder getPathData() {
        // adj is kept in 5000..95000; with height 100 and the default 35000, a1 = 35, a3 = 45, a4
        // = 55, x1 = 30 and x2 = 40.
        var adj = Geometry.clamp(5000, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj"), 95000);
        var bounds = warpParams.size;
        var a1 = (adj * bounds.height / 100000);
        var a2 = (5 * bounds.height / 100);
        var a3 = (45 * bounds.height / 100);
        var a4 = (55 * bounds.height / 100);
        var x1 = (a1 + 0 - a2);
        var x2 = (a1 + a2 - 0);
        var p = new PathBuilder(bounds.width, bounds.height, 0, false, true);
        p.beginPath();
        p.setEndPoint(0, 0);
        p.lineTo(bounds.width, 0);

        p.beginPath();
        p.setEndPoint(0, a3);
        // The control y is 2 * x1 - a3, and a quadratic's midpoint is the average of its end y and
        // its control y, so the curve passes through x1 at mid-width: here the control sits at 15
        // and the curve reaches 30.
        p.quadTo(new Point2D(bounds.width / 2, (x1 + x1 - a3)), new Point2D(bounds.width, a3));

        p.beginPath();
        p.setEndPoint(0, a4);
        p.quadTo(new Point2D(bounds.width / 2, (x2 + x2 - a4)), new Point2D(bounds.width, a4));

        p.beginPath();
        p.setEndPoint(0, bounds.height);
        p.lineTo(bounds.width, bounds.height);
        return p;
    }

    @Override
    public int getCount() {
        return 31;
    }

    @Override
    public Object get() {
        return this.copy();
    }

    @Override
    public Shape copy() {
        var res = new FrameShape();

        var d = res.getAdjustValues();
        var adj = ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj");

        var a = (Geometry.AdjustValues) d;

        a.requireAdjust("adj");

        a.values.set("adj", adj);

        return res;
    }
}
