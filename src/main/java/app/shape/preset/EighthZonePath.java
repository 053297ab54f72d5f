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
        // ss, a twentieth of the distance3 value, is the leg length of each corner triangle; a
        // value of 500 gives legs of 25.
        double ss = g0u / 20.0d;
        double r = this.transform.size.height + 0.0d;
        double d2 = r - ss;
        double l = this.transform.size.width + 0.0d;
        double x2l = l - ss;
        GeometryPath path = new GeometryPath(this.transform);
        ShapeTransform shapeTransform = this.transform;
        // one triangular tab in each corner
        path.startSubPath(shapeTransform.size.width, shapeTransform.size.height, 0, false, true);
        path.lineTo(0.0d, 0.0d);
        path.moveTo(ss, 0.0d);
        path.moveTo(0.0d, ss);
        path.close();
        ShapeTransform shapeTransform2 = this.transform;
        double d4 = d2;
        // Each tab is its own closed subpath, in the order top-left, bottom-left, top-right,
        // bottom-right.
        path.startSubPath(shapeTransform2.size.width, shapeTransform2.size.height, 0, false, true);
        path.lineTo(0.0d, d4);
        path.moveTo(ss, this.transform.size.height);
        path.moveTo(0.0d, this.transform.size.height);
        path.close();
        ShapeTransform shapeTransform4 = this.transform;
        double d5 = x2l;
        path.startSubPath(shapeTransform4.size.width, shapeTransform4.size.height, 0, false, true);
        path.lineTo(d5, 0.0d);
        path.moveTo(this.transform.size.width, 0.0d);
        path.moveTo(this.transform.size.width, ss);
        path.close();
        ShapeTransform shapeTransform6 = this.transform;
        path.startSubPath(shapeTransform6.size.width, shapeTransform6.size.height, 0, false, true);
        path.lineTo(this.transform.size.width, d4);
        ShapeTransform shapeTransform7 = this.transform;
        path.moveTo(shapeTransform7.size.width, shapeTransform7.size.height);
        path.moveTo(d5, this.transform.size.height);
        path.close();
        // Bounds are inset by ss on every side, so they stay clear of all four tabs.
        path.bounds = new BoundsRect(ss, ss, d5, d4);
        return path;
    }
}
