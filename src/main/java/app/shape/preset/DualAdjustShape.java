/*
 * Draws a curve from the top-left to the bottom-right corner out of three cubic segments whose
 * bends are placed by adj1 horizontally and adj2 vertically, as fractions of 100000. The guide
 * points are repeated averages of x1, y1 and the frame edges. Each segment's coordinates are
 * checked for NaN before cubicTo is appended to the current path. An undefined adjust value or
 * frame size therefore raises ArgumentOutOfRangeException instead of adding points.
 */
package app.shape.preset;

import app.shape.preset.Geometry.Adjustable;
import app.shape.preset.Geometry.AdjustValues;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class DualAdjustShape extends PresetGeometry {
    public DualAdjustShape(ShapeTransform context) {
        super(context);
    }

    @Override
    public void initAdjustValues(Adjustable values) {
        ((AdjustValues) values).values.add("adj1", 50000.0);
        ((AdjustValues) values).values.add("adj2", 50000.0);
    }

    @Override
    public GeometryPath getPaths() {
        // adj1 and adj2 are not clamped here, so values outside 0..100000 place x1 or y1 outside
        // the frame. Example: width 200 with adj1 50000 gives x1 100, xHalf 50, x2 150, xRight 175
        // and xMid 125.
        double x1 = context.size.width * ((AdjustValues) getAdjustValues()).getAdjust("adj1") / 100000.0;
        double xHalf = (0.0 + x1) / 2.0;
        Extent size = context.size;
        double width = size.width;
        double x2 = (width + x1) / 2.0;
        // Example: height 100 with adj2 50000 gives y1 50, yHalf 25, yQuarter 12.5, yThreeQuarters
        // 37.5 and yBottom 75.
        double y1 = size.height * ((AdjustValues) getAdjustValues()).getAdjust("adj2") / 100000.0;
        double yHalf = (0.0 + y1) / 2.0;
        double xRight = (width + x2) / 2.0;
        double yQuarter = (0.0 + yHalf) / 2.0;
        ShapeTransform ctx = context;
        double xMid = (x1 + x2) / 2.0;
        double yBottom = (ctx.size.height + y1) / 2.0;

        GeometryPath outPath = new GeometryPath(ctx);
        double yThreeQuarters = (yHalf + y1) / 2.0;
        // lineTo(0, 0) puts the curve's start at the top-left corner, and the three cubic segments
        // continue from there.
        outPath.startSubPath(context.size.width, context.size.height, 5, false, true);
        outPath.lineTo(0.0, 0.0);

        // The checks follow the order first control, second control, end point, testing x before
        // y; the exception argument names the failing axis.
        if (Double.isNaN(xHalf)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(0.0)) {
            throw new ArgumentOutOfRangeException("y");
        }
        if (Double.isNaN(x1)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(yQuarter)) {
            throw new ArgumentOutOfRangeException("y");
        }
        if (Double.isNaN(x1)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(yHalf)) {
            throw new ArgumentOutOfRangeException("y");
        }
        // The first segment bends from the top edge down to (x1, yHalf), with controls at (xHalf,
        // 0) and (x1, yQuarter).
        PathBuilder figure1 = outPath.currentPath();
        Point2D control1 = new Point2D();
        control1.xPos = xHalf; control1.yPos = 0.0;
        Point2D control2 = new Point2D();
        control2.xPos = x1; control2.yPos = yQuarter;
        Point2D end1 = new Point2D();
        end1.xPos = x1; end1.yPos = yHalf;
        figure1.cubicTo(control1, control2, end1);

        if (Double.isNaN(x1)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(yThreeQuarters)) {
            throw new ArgumentOutOfRangeException("y");
        }
        if (Double.isNaN(xMid)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(y1)) {
            throw new ArgumentOutOfRangeException("y");
        }
        if (Double.isNaN(x2)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(y1)) {
            throw new ArgumentOutOfRangeException("y");
        }
        // The second segment runs from (x1, yHalf) to (x2, y1), turning through (x1,
        // yThreeQuarters) and (xMid, y1).
        PathBuilder figure2 = outPath.currentPath();
        Point2D control3 = new Point2D();
        control3.xPos = x1; control3.yPos = yThreeQuarters;
        Point2D control4 = new Point2D();
        control4.xPos = xMid; control4.yPos = y1;
        Point2D end2 = new Point2D();
        end2.xPos = x2; end2.yPos = y1;
        figure2.cubicTo(control3, control4, end2);

        if (Double.isNaN(xRight)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(y1)) {
            throw new ArgumentOutOfRangeException("y");
        }
        double right = context.size.width;
        if (Double.isNaN(right)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(yBottom)) {
            throw new ArgumentOutOfRangeException("y");
        }
        // The third segment ends at the bottom-right corner, read again from context.size, with
        // controls at (xRight, y1) and (width, yBottom).
        Extent endSize = context.size;
        double endX = endSize.width;
        double endY = endSize.height;
        if (Double.isNaN(endX)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(endY)) {
            throw new ArgumentOutOfRangeException("y");
        }
        PathBuilder figure3 = outPath.currentPath();
        Point2D control5 = new Point2D();
        control5.xPos = xRight; control5.yPos = y1;
        Point2D control6 = new Point2D();
        control6.xPos = right; control6.yPos = yBottom;
        Point2D end3 = new Point2D();
        end3.xPos = endX; end3.yPos = endY;
        figure3.cubicTo(control5, control6, end3);

        // The text box covers the whole frame whatever the adjust values are.
        outPath.bounds = new BoundsRect(0.0, 0.0, context.size.width, context.size.height);
        return outPath;
    }
}
