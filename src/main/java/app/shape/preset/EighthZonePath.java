/*
 * Draws four small closed three-point sub-paths, one at each corner, each reaching ss from its
 * corner along both edges. The text bounds are the rectangle inset by ss on every side. No adjust
 * values are registered, so ss depends only on the shape size through Geometry.distance3.
 */
package app.shape.preset;

public class EighthZonePath extends PresetGeometry {
    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {
    }

    public EighthZonePath(ShapeTransform data) {
        super(data);
    }

    @Override
    public GeometryPath getPaths() {
        double g0u = 1.0f * Geometry.distance3(this.transform.size.width, this.transform.size.height, 0.0d);
        // ss is one twentieth of Geometry.distance3 of width and height. It is both the leg length
        // of every corner piece and the inset of the bounds.
        double ss = g0u / 20.0d;
        double bottom = this.transform.size.height + 0.0d;
        double y2 = bottom - ss;
        double right = this.transform.size.width + 0.0d;
        double x2 = right - ss;
        GeometryPath path = new GeometryPath(this.transform);
        ShapeTransform shapeTransform = this.transform;
        // one triangular tab in each corner
        path.startSubPath(shapeTransform.size.width, shapeTransform.size.height, 0, false, true);
        path.lineTo(0.0d, 0.0d);
        path.moveTo(ss, 0.0d);
        path.moveTo(0.0d, ss);
        path.close();
        ShapeTransform shapeTransform2 = this.transform;
        // y2 and x2 are the bottom and right edges moved in by ss, and they are reused both for
        // the corner points and for the bounds.
        double insetBottom = y2;
        path.startSubPath(shapeTransform2.size.width, shapeTransform2.size.height, 0, false, true);
        path.lineTo(0.0d, insetBottom);
        path.moveTo(ss, this.transform.size.height);
        path.moveTo(0.0d, this.transform.size.height);
        path.close();
        ShapeTransform shapeTransform4 = this.transform;
        double insetRight = x2;
        path.startSubPath(shapeTransform4.size.width, shapeTransform4.size.height, 0, false, true);
        path.lineTo(insetRight, 0.0d);
        path.moveTo(this.transform.size.width, 0.0d);
        path.moveTo(this.transform.size.width, ss);
        path.close();
        ShapeTransform shapeTransform6 = this.transform;
        path.startSubPath(shapeTransform6.size.width, shapeTransform6.size.height, 0, false, true);
        path.lineTo(this.transform.size.width, insetBottom);
        ShapeTransform shapeTransform7 = this.transform;
        path.moveTo(shapeTransform7.size.width, shapeTransform7.size.height);
        path.moveTo(insetRight, this.transform.size.height);
        path.close();
        // For ss = 5 on a 100 by 60 shape, the bounds come out as 5, 5, 95, 55.
        path.bounds = new BoundsRect(ss, ss, insetRight, insetBottom);
        return path;
    }
}
