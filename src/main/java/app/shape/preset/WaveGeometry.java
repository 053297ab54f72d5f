/*
 * Builds an outline of parabolic curves from three clamped adjust values and the frame size, in
 * three subpaths. The first is a closed outline that runs from the bottom-left corner to the
 * bottom-right and back. The second is a smaller closed patch. The third is the first outline
 * traced in reverse, followed by four point pairs that each share an x. All curves come from one
 * parabola, q(x) = f1·(x − x²/w), drawn as h − q(x) or shifted copies of it. Each quadTo point is
 * tested for NaN first, so a NaN coordinate ends getPaths with ArgumentOutOfRangeException.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class WaveGeometry extends PresetGeometry {
    /**
     * adj1 and adj3 are read as hundred-thousandths of the height, and adj2 as hundred-thousandths
     * of half the width; all three defaults already lie inside the ranges that getPaths clamps to.
     */
    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {
        Geometry.AdjustValues adjustmentValues = (Geometry.AdjustValues) adjustValues;

        adjustmentValues.values.add("adj1", 25000.);
        adjustmentValues.values.add("adj2", 50000.);
        adjustmentValues.values.add("adj3", 12500.);
    }

    @Override
    public GeometryPath getPaths() {
        // adj3's lower bound depends on adj1, so adj1 must be clamped first. With adj1=25000 the
        // bound is max(0, 25000 - 37500) = 0, so adj3 lies in 0..25000. With adj1=100000
        // the range is 100000..100000.
        double adj1 = Geometry.clamp(0., ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), 100000.);
        // Keeping adj2 in 25000..75000 holds x2 = w/2 − adj2·w/200000 between w/8 and 3w/8; x5 and
        // x4 mirror x2 and x3 about w/2.
        double adj2 = Geometry.clamp(25000., ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), 75000.);
        double adj3 = Geometry.clamp(ValueConverter.maxDouble(0., adj1 + 0. - (100000. - adj1) * 1. / 2.),
                ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj3"), adj1);

        double w = context.size.width;
        // Worked example used below: an 800 by 400 frame with the defaults gives x2 = 200, x3 =
        // 300, x4 = 500, x5 = 600 and x6 = 700.
        double x2 = w / 2. + 0. - adj2 * w / 200000.;
        double x3 = x2 + w / 8. - 0.;
        double x4 = w + 0. - x3;
        double x5 = w + 0. - x2;
        double x6 = w + 0. - w / 8.;
        double h = context.size.height;
        double dy1 = adj3 * h / 100000.;
        // f1 makes q(x) = f1·(x − x²/w) zero at x = 0 and x = w, with its peak dy1 at x = w/2; in
        // the example dy1 = 50, f1 = 0.25 and q1 = q(300) = 46.875, so y3 = 353.125. A zero width
        // turns f1 into Infinity or NaN, so cy1 becomes NaN and the "y" check before the first
        // curve throws.
        double f1 = 4. * dy1 / w;
        double q1 = (x3 + 0. - x3 * x3 / w) * f1 / 1.;
        double y3 = h + 0. - q1;
        double cx1 = x3 * 1. / 2.;
        // The control point sits halfway to x3 on the start tangent f1·x, which is where a
        // parabola's end tangents meet, so the quad from (0, h) follows h − q exactly; in the
        // example cx1 = 150 and cy1 = 362.5.
        double cy1 = h + 0. - f1 * cx1 / 1.;
        double dy2 = adj1 * h / 100000.;
        // dy3 is the part of dy2 beyond dy1; in the example dy2 = 100, dy3 = 50, q2 = q(200) =
        // 37.5 and q3 = 87.5.
        double dy3 = dy2 + 0. - dy1;
        double q2 = (x2 + 0. - x2 * x2 / w) * f1 / 1.;
        double q3 = q2 + dy3 - 0.;
        double cx4 = w + 0. - cx1;
        // q4 reduces to 2·dy2 − q3; in the example that is 112.5, so cy2 = 287.5.
        double q4 = dy1 + dy3 - q3 + dy1 - 0. + dy3 - 0.;
        double y4 = h + 0. - q3;
        double y2 = h + 0. - dy2;
        // The example continues with y4 = 312.5, y2 = 300, y5 = 228.125, y6 = 62.5, y7 = 12.5, cy3
        // = -12.5, cy4 = 296.875, cy5 = 75 and y8 = 303.125; control points such as cy3 can lie
        // outside the frame.
        double y5 = h + 0. - (dy1 * 14. / 16. + y2) / 2.;
        double y6 = h + 0. - (q2 + y2 - 0.);
        double y7 = h + 0. - (q3 + y2 - 0.);
        double cx2 = x2 * 1. / 2.;
        double cy2 = h + 0. - q4;
        double cx3 = w + 0. - cx2;
        double q5 = q1 + dy3 - 0.;
        double cy3 = h + 0. - (q4 + y2 - 0.);
        double cy4 = h + 0. - (dy2 + dy2 - q5);

        GeometryPath geometryPath = new GeometryPath(context);
        double y8 = h + 0. - q5;
        double cy5 = h + 0. - (f1 * cx2 / 1. + y2 - 0.);
        // From (0, h) the first subpath passes through (x3, y3), (x2, y4), (x5, y4) and (x4, y3)
        // to (w, h). It then goes through (x6, y5), (w, dy2), (x5, y6), (x5, y7), (x2, y7) and
        // (x2, y6) to (0, dy2), and ends at (w/8, y5) before the close.
        geometryPath.startSubPath(context.size.width, context.size.height, 0, false, false);
        geometryPath.lineTo(0., context.size.height);

        // Перед добавлением каждой кривой координаты проверяются на NaN
        if (Double.isNaN(cx1)) {
            // The exception message names only the axis, "x" or "y", not which point failed.
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(cy1)) {
            throw new ArgumentOutOfRangeException("y");
        }
        if (Double.isNaN(x3)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(y3)) {
            throw new ArgumentOutOfRangeException("y");
        }
        // quadTo takes only a control point and an end point, so each curve continues from
        // the figure's last point. The moveTo/lineTo just before it sets that start, and
        // reordering them changes the outline.
        PathBuilder figure1 = geometryPath.currentSubPath();
        Point2D control1 = new Point2D();
        control1.xPos = cx1;
        control1.yPos = cy1;
        Point2D end1 = new Point2D();
        end1.xPos = x3;
        end1.yPos = y3;
        figure1.quadTo(control1, end1);

        // The second curve runs from x2 to x5 at the same y4, with its control at x = w/2, so it
        // is symmetric about the centre.
        geometryPath.moveTo(x2, y4);
        double xMid1 = context.size.width / 2.;
        if (Double.isNaN(xMid1)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(cy2)) {
            throw new ArgumentOutOfRangeException("y");
        }
        if (Double.isNaN(x5)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(y4)) {
            throw new ArgumentOutOfRangeException("y");
        }
        PathBuilder figure2 = geometryPath.currentSubPath();
        Point2D control2 = new Point2D();
        control2.xPos = xMid1;
        control2.yPos = cy2;
        Point2D end2 = new Point2D();
        end2.xPos = x5;
        end2.yPos = y4;
        figure2.quadTo(control2, end2);

        // The third curve mirrors the first: its control is (w − cx1, cy1), and it ends at the
        // bottom-right corner (w, h).
        geometryPath.moveTo(x4, y3);
        if (Double.isNaN(cx4)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(cy1)) {
            throw new ArgumentOutOfRangeException("y");
        }
        double xEnd3 = context.size.width;
        double yEnd3 = context.size.height;
        if (Double.isNaN(xEnd3)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(yEnd3)) {
            throw new ArgumentOutOfRangeException("y");
        }
        PathBuilder figure3 = geometryPath.currentSubPath();
        Point2D control3 = new Point2D();
        control3.xPos = cx4;
        control3.yPos = cy1;
        Point2D end3 = new Point2D();
        end3.xPos = xEnd3;
        end3.yPos = yEnd3;
        figure3.quadTo(control3, end3);

        // x6 = w − w/8 mirrors the w/8 of the point placed just before the close, so both sides
        // step in by the same amount.
        geometryPath.moveTo(x6, y5);
        geometryPath.moveTo(context.size.width, dy2);
        if (Double.isNaN(cx3)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(cy5)) {
            throw new ArgumentOutOfRangeException("y");
        }
        if (Double.isNaN(x5)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(y6)) {
            throw new ArgumentOutOfRangeException("y");
        }
        PathBuilder figure4 = geometryPath.currentSubPath();
        Point2D control4 = new Point2D();
        control4.xPos = cx3;
        control4.yPos = cy5;
        Point2D end4 = new Point2D();
        end4.xPos = x5;
        end4.yPos = y6;
        figure4.quadTo(control4, end4);

        // cy5 equals dy2 − f1·cx2, a parabola tangent control measured from y = dy2 instead of y =
        // h; in the example that is 100 − 25 = 75.
        geometryPath.moveTo(x5, y7);
        double xMid2 = context.size.width / 2.;
        if (Double.isNaN(xMid2)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(cy3)) {
            throw new ArgumentOutOfRangeException("y");
        }
        if (Double.isNaN(x2)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(y7)) {
            throw new ArgumentOutOfRangeException("y");
        }
        PathBuilder figure5 = geometryPath.currentSubPath();
        Point2D control5 = new Point2D();
        control5.xPos = xMid2;
        control5.yPos = cy3;
        Point2D end5 = new Point2D();
        end5.xPos = x2;
        end5.yPos = y7;
        figure5.quadTo(control5, end5);

        // (x2, y6) mirrors (x5, y6) about w/2, so the two outer upper curves are symmetric.
        geometryPath.moveTo(x2, y6);
        if (Double.isNaN(cx2)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(cy5)) {
            throw new ArgumentOutOfRangeException("y");
        }
        if (Double.isNaN(0.)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(dy2)) {
            throw new ArgumentOutOfRangeException("y");
        }
        PathBuilder figure6 = geometryPath.currentSubPath();
        Point2D control6 = new Point2D();
        control6.xPos = cx2;
        control6.yPos = cy5;
        Point2D end6 = new Point2D();
        end6.xPos = 0.;
        end6.yPos = dy2;
        figure6.quadTo(control6, end6);

        geometryPath.moveTo(context.size.width / 8., y5);
        geometryPath.close();

        // The second subpath, with integer argument 2, outlines the patch between the lower curve
        // from x2 to x5 and the points (x3, y8) and (x4, y8), which lie dy3 past y3 toward y = 0.
        geometryPath.startSubPath(context.size.width, context.size.height, 2, false, false);
        geometryPath.lineTo(x3, y8);
        geometryPath.moveTo(x3, y3);
        geometryPath.moveTo(x2, y4);
        double xMid3 = context.size.width / 2.;
        if (Double.isNaN(xMid3)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(cy2)) {
            throw new ArgumentOutOfRangeException("y");
        }
        if (Double.isNaN(x5)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(y4)) {
            throw new ArgumentOutOfRangeException("y");
        }
        PathBuilder figure7 = geometryPath.currentSubPath();
        Point2D control7 = new Point2D();
        control7.xPos = xMid3;
        control7.yPos = cy2;
        Point2D end7 = new Point2D();
        end7.xPos = x5;
        end7.yPos = y4;
        figure7.quadTo(control7, end7);

        geometryPath.moveTo(x4, y3);
        geometryPath.moveTo(x4, y8);
        double xMid4 = context.size.width / 2.;
        if (Double.isNaN(xMid4)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(cy4)) {
            throw new ArgumentOutOfRangeException("y");
        }
        if (Double.isNaN(x3)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(y8)) {
            throw new ArgumentOutOfRangeException("y");
        }
        PathBuilder figure8 = geometryPath.currentSubPath();
        Point2D control8 = new Point2D();
        control8.xPos = xMid4;
        control8.yPos = cy4;
        Point2D end8 = new Point2D();
        end8.xPos = x3;
        end8.yPos = y8;
        figure8.quadTo(control8, end8);
        // The last quad returns to (x3, y8), this subpath's first point, before the close.
        geometryPath.close();

        // The third subpath visits the first outline's points and curves in reverse order,
        // starting at (0, h) and returning there through the first curve's control (cx1, cy1).
        geometryPath.startSubPath(context.size.width, context.size.height, 5, false, true);
        geometryPath.lineTo(0., context.size.height);
        geometryPath.moveTo(context.size.width / 8., y5);
        geometryPath.moveTo(0., dy2);
        if (Double.isNaN(cx2)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(cy5)) {
            throw new ArgumentOutOfRangeException("y");
        }
        if (Double.isNaN(x2)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(y6)) {
            throw new ArgumentOutOfRangeException("y");
        }
        PathBuilder figure9 = geometryPath.currentSubPath();
        Point2D control9 = new Point2D();
        control9.xPos = cx2;
        control9.yPos = cy5;
        Point2D end9 = new Point2D();
        end9.xPos = x2;
        end9.yPos = y6;
        figure9.quadTo(control9, end9);

        geometryPath.moveTo(x2, y7);
        double xMid5 = context.size.width / 2.;
        if (Double.isNaN(xMid5)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(cy3)) {
            throw new ArgumentOutOfRangeException("y");
        }
        if (Double.isNaN(x5)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(y7)) {
            throw new ArgumentOutOfRangeException("y");
        }
        PathBuilder figure10 = geometryPath.currentSubPath();
        Point2D control10 = new Point2D();
        control10.xPos = xMid5;
        control10.yPos = cy3;
        Point2D end10 = new Point2D();
        end10.xPos = x5;
        end10.yPos = y7;
        figure10.quadTo(control10, end10);

        geometryPath.moveTo(x5, y6);
        if (Double.isNaN(cx3)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(cy5)) {
            throw new ArgumentOutOfRangeException("y");
        }
        double xEnd11 = context.size.width;
        if (Double.isNaN(xEnd11)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(dy2)) {
            throw new ArgumentOutOfRangeException("y");
        }
        PathBuilder figure11 = geometryPath.currentSubPath();
        Point2D control11 = new Point2D();
        control11.xPos = cx3;
        control11.yPos = cy5;
        Point2D end11 = new Point2D();
        end11.xPos = xEnd11;
        end11.yPos = dy2;
        figure11.quadTo(control11, end11);

        geometryPath.moveTo(x6, y5);
        geometryPath.moveTo(context.size.width, context.size.height);
        if (Double.isNaN(cx4)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(cy1)) {
            throw new ArgumentOutOfRangeException("y");
        }
        if (Double.isNaN(x4)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(y3)) {
            throw new ArgumentOutOfRangeException("y");
        }
        PathBuilder figure12 = geometryPath.currentSubPath();
        Point2D control12 = new Point2D();
        control12.xPos = cx4;
        control12.yPos = cy1;
        Point2D end12 = new Point2D();
        end12.xPos = x4;
        end12.yPos = y3;
        figure12.quadTo(control12, end12);

        geometryPath.moveTo(x5, y4);
        double xMid6 = context.size.width / 2.;
        if (Double.isNaN(xMid6)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(cy2)) {
            throw new ArgumentOutOfRangeException("y");
        }
        if (Double.isNaN(x2)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(y4)) {
            throw new ArgumentOutOfRangeException("y");
        }
        PathBuilder figure13 = geometryPath.currentSubPath();
        Point2D control13 = new Point2D();
        control13.xPos = xMid6;
        control13.yPos = cy2;
        Point2D end13 = new Point2D();
        end13.xPos = x2;
        end13.yPos = y4;
        figure13.quadTo(control13, end13);

        geometryPath.moveTo(x3, y3);
        if (Double.isNaN(cx1)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(cy1)) {
            throw new ArgumentOutOfRangeException("y");
        }
        double yEnd14 = context.size.height;
        if (Double.isNaN(0.)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(yEnd14)) {
            throw new ArgumentOutOfRangeException("y");
        }
        PathBuilder figure14 = geometryPath.currentSubPath();
        Point2D control14 = new Point2D();
        control14.xPos = cx1;
        control14.yPos = cy1;
        Point2D end14 = new Point2D();
        end14.xPos = 0.;
        end14.yPos = yEnd14;
        figure14.quadTo(control14, end14);
        geometryPath.close();

        // After the close, each of these four pairs shares one x (x2, x5, x3 or x4) and links a
        // point at y4 or y3 with one at y6 or y8.
        geometryPath.lineTo(x2, y4);
        geometryPath.moveTo(x2, y6);
        geometryPath.lineTo(x5, y6);
        geometryPath.moveTo(x5, y4);
        geometryPath.lineTo(x3, y8);
        geometryPath.moveTo(x3, y3);
        geometryPath.lineTo(x4, y3);
        geometryPath.moveTo(x4, y8);
        // The bounds span x2..x5 and y7..y2, which in the example is (200, 12.5) to (600, 300), so
        // the outer strips beyond x2 and x5 lie outside them.
        geometryPath.bounds = new BoundsRect(x2, y7, x5, y2);
        return geometryPath;
    }

    public WaveGeometry(ShapeTransform shapeFrame) {
        super(shapeFrame);
    }
}
