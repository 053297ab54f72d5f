/*
 * Builds a preset outline from three adjust values that are clamped against one another: adj1 sets
 * the height of a band along the top, adj2 the width of a centre section, and adj3 the depth of a
 * curve. getPaths derives a set of x and y coordinates from the frame size. It then emits a closed
 * outer sub-path, a closed sub-path over the centre section, and a third sub-path that repeats the
 * outer outline and adds four separate vertical segments. Every curve goes through addQuadCurve,
 * which rejects NaN coordinates before appending a quadratic segment.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class ThreeSegmentArrow extends PresetGeometry
{

    public ThreeSegmentArrow(ShapeTransform transform) {
        super(transform);
    }

    /**
     * The default adj3 of 12500 lies inside its clamp range for the default adj1 (0 to
     * 25000).
     */
    @Override
    public void initAdjustValues(Adjustable avList) {
        ((AdjustValues)avList).values.add("adj1", 25000.0);
        ((AdjustValues)avList).values.add("adj2", 50000.0);
        ((AdjustValues)avList).values.add("adj3", 12500.0);
    }

    @Override
    public GeometryPath getPaths() {
        double adj1 = Geometry.clamp(0.0, ((AdjustValues)super.getAdjustValues()).getAdjust("adj1"), 100000.0);
        // The centre section spans adj2 * width / 100000, so the range 25000 to 75000 keeps it
        // between a quarter and three quarters of the width.
        double adj2 = Geometry.clamp(25000.0, ((AdjustValues)super.getAdjustValues()).getAdjust("adj2"), 75000.0);
        // The lower bound for adj3 depends on adj1: max(0, adj1 - (100000 - adj1) / 2). For adj1 =
        // 25000 this is 0. The upper bound is adj1 itself.
        double adj3 = Geometry.clamp(ValueConverter.maxDouble(0.0, 0.0 + adj1 - (100000.0 - adj1) * 1.0 / 2.0), ((AdjustValues)super.getAdjustValues()).getAdjust("adj3"), adj1);
        // x3 and x5 sit symmetrically about mid-width. With width 800 and adj2 50000, x3 = 200 and
        // x5 = 600; x4 adds an eighth of the width (300), x2 mirrors it (500), and x6 = 700.
        double x3 = frame.size.width / 2.0 + 0.0 - adj2 * frame.size.width / 200000.0;
        double x4 = x3 + frame.size.width / 8.0 - 0.0;
        double x2 = 0.0 + frame.size.width - x4;
        double x5 = 0.0 + frame.size.width - x3;
        double x6 = 0.0 + frame.size.width - frame.size.width / 8.0;
        double y5 = adj3 * frame.size.height / 100000.0;
        // factor scales the parabola factor * (x - x*x/width), which is 0 at x = 0 and at x =
        // width and reaches y5 at mid-width; y1 and y2 are its values at x4 and x3.
        double factor = 4.0 * y5 / frame.size.width;
        double x1 = x4 * 1.0 / 2.0;
        double y1 = (x4 + 0.0 - x4 * x4 / frame.size.width) * factor / 1.0;
        double y6 = factor * x1 / 1.0;
        double ribbonHeight = adj1 * frame.size.height / 100000.0;
        // y4 shifts the parabola down by the band height less y5, so y3 = y2 + y4 is that shifted
        // curve's value at x3.
        double y4 = ribbonHeight + 0.0 - y5;
        double y2 = (x3 + 0.0 - x3 * x3 / frame.size.width) * factor / 1.0;
        double x8 = frame.size.width + 0.0 - x1;
        double y3 = y2 + y4 - 0.0;
        // y7 reduces to 2*(y4 + y5) - y3, so a quadratic from y3 through control y7 back to y3
        // passes through y4 + y5 at its midpoint: (y3 + 2*y7 + y3)/4 = y4 + y5.
        double y7 = y5 + y4 - y3 + y5 - 0.0 + y4 - 0.0;
        // h2 is the frame height less the band. The lower curve values y8, y9, y11 and y13 are the
        // upper ones moved down by h2. h3, used at x = width/8 and at x6, is the midpoint of h2
        // and 14/16 of y5.
        double h2 = frame.size.height + 0.0 - ribbonHeight;
        double h3 = (y5 * 14.0 / 16.0 + h2) / 2.0;
        double y8 = y2 + h2 - 0.0;
        double y9 = y3 + h2 - 0.0;
        double x10 = x3 * 1.0 / 2.0;
        double y11 = factor * x10 / 1.0 + h2 - 0.0;
        double x12 = frame.size.width + 0.0 - x10;
        double y13 = y7 + h2 - 0.0;
        double y12 = y1 + y4 - 0.0;
        // y14 reflects y12 about ribbonHeight, so the curve ending the second sub-path reaches
        // ribbonHeight at its midpoint.
        double y14 = ribbonHeight + ribbonHeight - y12;
        GeometryPath path = new GeometryPath(frame);
        path.startSubPath(frame.size.width, frame.size.height, 0, false, false);
        path.lineTo(0.0, 0.0);
        addQuadCurve(path, x1, y6, x4, y1);
        path.moveTo(x3, y3);
        addQuadCurve(path, frame.size.width / 2.0, y7, x5, y3);
        path.moveTo(x2, y1);
        addQuadCurve(path, x8, y6, frame.size.width, 0.0);
        path.moveTo(x6, h3);
        path.moveTo(frame.size.width, h2);
        addQuadCurve(path, x12, y11, x5, y8);
        path.moveTo(x5, y9);
        addQuadCurve(path, frame.size.width / 2.0, y13, x3, y9);
        path.moveTo(x3, y8);
        addQuadCurve(path, x10, y11, 0.0, h2);
        path.moveTo(frame.size.width / 8.0, h3);
        path.close();
        // The second sub-path uses mode argument 2 and covers only the centre section between x4
        // and x2.
        path.startSubPath(frame.size.width, frame.size.height, 2, false, false);
        path.lineTo(x4, y12);
        path.moveTo(x4, y1);
        path.moveTo(x3, y3);
        addQuadCurve(path, frame.size.width / 2.0, y7, x5, y3);
        path.moveTo(x2, y1);
        path.moveTo(x2, y12);
        addQuadCurve(path, frame.size.width / 2.0, y14, x4, y12);
        path.close();
        // The third sub-path uses mode 5 and last flag true. It repeats the outer outline, then
        // adds two-point segments at x3, x5, x4 and x2.
        path.startSubPath(frame.size.width, frame.size.height, 5, false, true);
        path.lineTo(0.0, 0.0);
        addQuadCurve(path, x1, y6, x4, y1);
        path.moveTo(x3, y3);
        addQuadCurve(path, frame.size.width / 2.0, y7, x5, y3);
        path.moveTo(x2, y1);
        addQuadCurve(path, x8, y6, frame.size.width, 0.0);
        path.moveTo(x6, h3);
        path.moveTo(frame.size.width, h2);
        addQuadCurve(path, x12, y11, x5, y8);
        path.moveTo(x5, y9);
        addQuadCurve(path, frame.size.width / 2.0, y13, x3, y9);
        path.moveTo(x3, y8);
        addQuadCurve(path, x10, y11, 0.0, h2);
        path.moveTo(frame.size.width / 8.0, h3);
        path.close();
        path.lineTo(x3, y8);
        path.moveTo(x3, y3);
        path.lineTo(x5, y3);
        path.moveTo(x5, y8);
        path.lineTo(x4, y1);
        path.moveTo(x4, y12);
        path.lineTo(x2, y12);
        path.moveTo(x2, y1);
        // Bounds span the centre section from x3 to x5, and from the band height down to y9.
        path.bounds = new BoundsRect(x3, ribbonHeight, x5, y9);
        return path;
    }

    // Adds a quadratic curve to the current sub-path; NaN coordinates are rejected.
    private static void addQuadCurve(GeometryPath path, double controlX, double controlY, double endX, double endY) {
        if (Double.isNaN(controlX)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(controlY)) {
            throw new ArgumentOutOfRangeException("y");
        }
        if (Double.isNaN(endX)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(endY)) {
            throw new ArgumentOutOfRangeException("y");
        }
        // The curve is appended to the current sub-path, so the call order in getPaths decides
        // which sub-path each curve joins.
        PathBuilder subPath = path.currentSubPath();
        Point2D control = new Point2D();
        control.xPos = controlX;
        control.yPos = controlY;
        Point2D end = new Point2D();
        end.xPos = endX;
        end.yPos = endY;
        subPath.quadTo(control, end);
    }

}
