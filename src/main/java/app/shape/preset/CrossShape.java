/*
 * Builds a closed eight-point outline around the frame centre from one adjust clamped to 0..50000.
 * It alternates edge midpoints with inner corner points offset from the centre, and uses those
 * inner corners as the bounds.
 */
package app.shape.preset;

public class CrossShape extends PresetGeometry {
    public CrossShape(ShapeTransform transform) { super(transform); }
    @Override
    public void initAdjustValues(Geometry.Adjustable values) {
        Geometry.AdjustValues adjustValues = (Geometry.AdjustValues)values;
        adjustValues.values.add("adj", Double.valueOf(12500.0D));
    }
    
    @Override
    public GeometryPath getPaths() {
        double t = Geometry.clamp(0.0D, ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj"), 50000.0D);
        // dx and dy are half of each side times t/50000: t 50000 gives the full half size, and
        // 12500 on a 200-wide frame gives dx 25; scaledCos and scaledSin then shrink them by a
        // fixed angle.
        double dx = frame.size.width / 2.0D * t / 50000.0D;
        double dy = frame.size.height / 2.0D * t / 50000.0D;
        double cosDx = Geometry.scaledCos(dx, 2700000.0D);
        double sinDy = Geometry.scaledSin(dy, 2700000.0D);
        double startX = frame.size.width / 2.0D + 0.0D - cosDx;
        double endX = frame.size.width / 2.0D + cosDx - 0.0D;
        double startY = frame.size.height / 2.0D + 0.0D - sinDy;
        double endY = frame.size.height / 2.0D + sinDy - 0.0D;
        GeometryPath path = new GeometryPath(frame);
        path.startSubPath(frame.size.width, frame.size.height, 0, false, true);
        path.lineTo(0.0D, frame.size.height / 2.0D);
        // The point order is left midpoint, inner top-left, top midpoint, inner top-right, right
        // midpoint, inner bottom-right, bottom midpoint, inner bottom-left.
        path.moveTo(startX, startY);
        path.moveTo(frame.size.width / 2.0D, 0.0D);
        path.moveTo(endX, startY);
        path.moveTo(frame.size.width, frame.size.height / 2.0D);
        path.moveTo(endX, endY);
        path.moveTo(frame.size.width / 2.0D, frame.size.height);
        path.moveTo(startX, endY);
        path.close();
        path.bounds = new BoundsRect(startX, startY, endX, endY);
        return path;
    }
}
