/*
 * Draws an S-shaped curve from the top-left to the bottom-right corner of the frame. It is made of
 * two cubic Bezier segments that meet at (midX, height/2), where midX is adj1 taken as a fraction
 * of the width. Each coordinate is checked for NaN before its segment is added, and the text
 * bounds are the whole frame.
 */
package app.shape.preset;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class HalfRoundGeometry extends PresetGeometry {
    public HalfRoundGeometry(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adjust) {
        ((Geometry.AdjustValues) adjust).values.add("adj1", 50000.0d);
    }

    @Override
    public GeometryPath getPaths() {
        // adj1 is not clamped, so a value above 100000 puts the meeting point past the right edge.
        // Example: width 200, height 100, adj1 50000 gives midX 100, control x values 50 and 150,
        // and control y values 25 and 75.
        double midX = (this.frame.size.width * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1")) / 100000.0d;
        double firstControlX = (0.0d + midX) / 2.0d;
        double secondControlX = (this.frame.size.width + midX) / 2.0d;
        double lowerControlY = (this.frame.size.height * 3.0d) / 4.0d;
        GeometryPath path = new GeometryPath(this.frame);
        // The sub path is opened with 5 as its third argument, and no close call follows.
        path.startSubPath(this.frame.size.width, this.frame.size.height, 5, false, true);
        path.lineTo(0.0d, 0.0d);
        // A NaN coordinate throws ArgumentOutOfRangeException naming its axis, and this happens
        // before either cubic segment is added.
        if (Double.isNaN(firstControlX)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(0.0d)) {
            throw new ArgumentOutOfRangeException("y");
        }
        double upperControlY = this.frame.size.height / 4.0d;
        if (Double.isNaN(midX)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(upperControlY)) {
            throw new ArgumentOutOfRangeException("y");
        }
        double midY = this.frame.size.height / 2.0d;
        if (Double.isNaN(midX)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(midY)) {
            throw new ArgumentOutOfRangeException("y");
        }
        // The first segment leaves the start heading horizontally toward (midX/2, 0) and arrives
        // vertically at the midpoint through (midX, height/4).
        PathBuilder upperCurve = path.currentSubPath();
        Point2D upperFirst = new Point2D();
        upperFirst.xPos = firstControlX;
        upperFirst.yPos = 0.0d;
        Point2D upperSecond = new Point2D();
        upperSecond.xPos = midX;
        upperSecond.yPos = upperControlY;
        Point2D upperEnd = new Point2D();
        upperEnd.xPos = midX;
        upperEnd.yPos = midY;
        upperCurve.cubicTo(upperFirst, upperSecond, upperEnd);
        if (Double.isNaN(midX)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(lowerControlY)) {
            throw new ArgumentOutOfRangeException("y");
        }
        double bottom = this.frame.size.height;
        if (Double.isNaN(secondControlX)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(bottom)) {
            throw new ArgumentOutOfRangeException("y");
        }
        double endX = this.frame.size.width;
        double endY = this.frame.size.height;
        if (Double.isNaN(endX)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(endY)) {
            throw new ArgumentOutOfRangeException("y");
        }
        // The second segment mirrors the first: it leaves the midpoint vertically toward (midX,
        // 3*height/4) and reaches the bottom-right corner through a control point on the bottom
        // edge.
        PathBuilder lowerCurve = path.currentSubPath();
        Point2D lowerFirst = new Point2D();
        lowerFirst.xPos = midX;
        lowerFirst.yPos = lowerControlY;
        Point2D lowerSecond = new Point2D();
        lowerSecond.xPos = secondControlX;
        lowerSecond.yPos = bottom;
        Point2D lowerEnd = new Point2D();
        lowerEnd.xPos = endX;
        lowerEnd.yPos = endY;
        lowerCurve.cubicTo(lowerFirst, lowerSecond, lowerEnd);
        path.bounds = new BoundsRect(0.0d, 0.0d, this.frame.size.width, this.frame.size.height);
        return path;
    }
}
