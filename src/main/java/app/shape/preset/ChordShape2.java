/*
 * Builds a preset from one adjust clamped to ±4653 plus fixed ratios of the frame size, mostly
 * over 21600. getPaths emits four subpaths: an ellipse, a mode 2 subpath with two small arcs, a
 * mode 5 quadratic curve whose depth follows the adjust, and a second ellipse. The bounds come
 * from cos/sin-scaled half sizes around the centre. The quadratic is added straight through the
 * path's PathBuilder, so its coordinates are checked for NaN first.
 */
package app.shape.preset;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class ChordShape2 extends PresetGeometry {
    public ChordShape2(ShapeTransform transform) { super(transform); }
    @Override
    public void initAdjustValues(Geometry.Adjustable values) {
        Geometry.AdjustValues adjustValues = (Geometry.AdjustValues)values;
        adjustValues.values.add("adj", Double.valueOf(4653.0D));
    }
    
    @Override
    public GeometryPath getPaths() {
        // The range is symmetric: a positive adjust lifts startY and drops the control point, a
        // negative one does the reverse, and 10000 clamps to 4653.
        double adj = Geometry.clamp(-4653.0D, ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj"), 4653.0D);
        double innerRadius = frame.size.width * 6215.0D / 21600.0D;
        double outerRadius = frame.size.width * 13135.0D / 21600.0D;
        double middleOffset = frame.size.width * 16640.0D / 21600.0D;
        double verticalScale1 = frame.size.height * 7570.0D / 21600.0D;
        double verticalScale2 = frame.size.height * 16515.0D / 21600.0D;
        // adjOffset is height*adj/100000; a 216-high frame with adj 4653 gives about 10.05.
        double adjOffset = frame.size.height * adj / 100000.0D;
        double foldSize = frame.size.width * 4969.0D / 21699.0D;
        double cx = Geometry.scaledCos(frame.size.width / 2.0D, 2700000.0D);
        double cy = Geometry.scaledSin(frame.size.height / 2.0D, 2700000.0D);
        double startY = verticalScale2 + 0.0D - adjOffset;
        // The extra height*adj/50000 term is twice adjOffset, so the control point sits
        // 3×adjOffset below verticalScale2 while startY sits 1× above it; 216 high gives about
        // 165.2 + 30.2.
        double quadY = verticalScale2 + adjOffset - 0.0D + frame.size.height * adj / 50000.0D - 0.0D;
        double minX = frame.size.width / 2.0D + 0.0D - cx;
        double maxX = frame.size.width / 2.0D + cx - 0.0D;
        double minY = frame.size.height / 2.0D + 0.0D - cy;
        double maxY = frame.size.height / 2.0D + cy - 0.0D;
        // These small arc radii are width and height times 1125/21600.
        double fold1 = frame.size.width * 1125.0D / 21600.0D;
        double fold2 = frame.size.height * 1125.0D / 21600.0D;
        GeometryPath path = new GeometryPath(frame);
        path.startSubPath(frame.size.width, frame.size.height, 0, false, false);
        path.lineTo(0.0D, frame.size.height / 2.0D);
        path.arcTo(frame.size.height / 2.0D, frame.size.width / 2.0D, 1.08E7D, 2.16E7D);
        path.close();
        path.startSubPath(frame.size.width, frame.size.height, 2, false, true);
        path.lineTo(innerRadius, verticalScale1);
        // arcTo takes the height-based radius first and the width-based one second, matching the
        // ellipse calls that pass height/2 before width/2.
        path.arcTo(fold2, fold1, 1.08E7D, 2.16E7D);
        path.lineTo(outerRadius, verticalScale1);
        path.arcTo(fold2, fold1, 1.08E7D, 2.16E7D);
        // No close is called on the mode 2 subpath before this one starts.
        path.startSubPath(frame.size.width, frame.size.height, 5, false, true);
        path.lineTo(foldSize, startY);
        double controlX = frame.size.width / 2.0D;
        // curve points must be real numbers
        if (Double.isNaN(controlX)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(quadY)) {
            throw new ArgumentOutOfRangeException("y");
        }
        if (Double.isNaN(middleOffset)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(startY)) {
            throw new ArgumentOutOfRangeException("y");
        }
        // The quadratic bypasses GeometryPath's own segment methods and is added through its
        // builder, which is why the coordinates are screened above.
        PathBuilder builder = path.getPathBuilder();
        Point2D controlPoint = new Point2D();
        controlPoint.xPos = controlX;
        controlPoint.yPos = quadY;
        Point2D endPoint = new Point2D();
        endPoint.xPos = middleOffset;
        endPoint.yPos = startY;
        builder.quadTo(controlPoint, endPoint);
        path.startSubPath(frame.size.width, frame.size.height, 5, false, true);
        path.lineTo(0.0D, frame.size.height / 2.0D);
        path.arcTo(frame.size.height / 2.0D, frame.size.width / 2.0D, 1.08E7D, 2.16E7D);
        path.close();
        // The bounds are centred on the frame and pulled in by the scaled half sizes on each side.
        path.bounds = new BoundsRect(minX, minY, maxX, maxY);
        return path;
    }
}
