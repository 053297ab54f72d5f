/*
 * Lays out a two-segment path sized from warpParams rather than a frame: a straight top line, then
 * a quadratic curve whose end height comes from one adjust clamped to 60000..100000. copy builds a
 * new instance and carries the stored adjust across, and get returns such a copy.
 */
package app.shape.preset;

public class PieShape2 extends PresetLayoutBase {
    @Override
    public void initAdjustValues(Geometry.Adjustable values) {
        Geometry.AdjustValues adjustValues = (Geometry.AdjustValues)values;
        adjustValues.values.add("adj", Double.valueOf(60000.0D));
    }
    
    @Override
    public PathBuilder getPathData() {
        // The clamp floor equals the default, so 60000 is the minimum; with height 100 the curve
        // starts and ends at y 60.
        double adj = Geometry.clamp(60000.0D, ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj"), 100000.0D);
        double arcPercent = warpParams.size.height * adj / 100000.0D;
        double ellipseY = 0.0D + arcPercent - 0.0D;
        PathBuilder path = new PathBuilder(warpParams.size.width, warpParams.size.height, 0, false, true);
        path.beginPath();
        path.setEndPoint(0.0D, 0.0D);
        path.lineTo(warpParams.size.width, 0.0D);
        path.beginPath();
        path.setEndPoint(0.0D, ellipseY);
        // The control point stays at the bottom centre regardless of the adjust.
        Point2D controlPoint = new Point2D(warpParams.size.width / 2.0D, warpParams.size.height);
        Point2D endPoint = new Point2D(warpParams.size.width, ellipseY);
        path.quadTo(controlPoint, endPoint);
        return path;
    }
    
    @Override
    public int getCount() { return 27; }
    
    @Override
    public Object get() { return copy(); }
    
    @Override
    public Shape copy() {
        PieShape2 copy = new PieShape2();
        ContextState view = copy.getAdjustValues();
        double adj = ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj");
        Geometry.AdjustValues viewValues = (Geometry.AdjustValues)view;
        // The entry is required on the fresh instance before set overwrites it with this
        // instance's stored, unclamped value.
        viewValues.requireAdjust("adj");
        viewValues.values.set("adj", Double.valueOf(adj));
        return copy;
    }
}
