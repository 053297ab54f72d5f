/*
 * Builds an outline whose top and bottom edges are each a pair of cubic Bézier humps; adj1 sets
 * how far the curves rise and dip, and adj2 shifts one edge sideways against the other.
 * initAdjustValues seeds the defaults into the shape's adjust-value dictionary, and getPaths reads
 * them back, clamps them and derives every coordinate from context.size. The path runs through two
 * cubics along the top, moves to the bottom right, runs two cubics back leftwards, closes, and
 * then records an inner rectangle on the returned path.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class ArcShape extends PresetGeometry {
    public ArcShape(ShapeTransform context) { super(context); }

    @Override
    public void initAdjustValues(Geometry.Adjustable adjustable) {
        var av = (Geometry.AdjustValues) adjustable;

        av.values.add("adj1", (double) 6250);
        av.values.add("adj2", (double) 0);
    }

    @Override
    public GeometryPath getPaths() {
        // Both values are clamped before any coordinate is derived: adj1 to 0..12500 and adj2 to
        // -10000..10000.
        var adj1 = Geometry.clamp(0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), 12500);
        var adj2 = Geometry.clamp(-10000, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), 10000);
        var bounds = context.size;

        // Worked case for a 100 by 100 shape with the defaults 6250 and 0: y1 = 6.25 and dy2 =
        // 20.83, so the top control points sit at y2 = -14.58 and y3 = 27.08, and the bottom edge
        // lies at y4 = 93.75.
        var y1 = (bounds.height * adj1 / 100000);
        var dy2 = (10 * y1 / 3);
        var y2 = (y1 + 0 - dy2);
        var y3 = (y1 + dy2 - 0);
        var y4 = (bounds.height + 0 - y1);
        var y5 = (y4 + 0 - dy2);
        var dx1 = (bounds.width * adj2 / 50000);
        // dx2 and dx8 each take 0 or dx1 from the same test on dx1, with the two choices swapped,
        // so a nonzero shift moves only one edge; with adj2 = 0 both are 0, giving x2 = 0 and x8 =
        // 100.
        var dx2 = Geometry.selectIfPositive(dx1, 0, dx1);
        var x2 = (0 - dx2);
        var dx8 = Geometry.selectIfPositive(dx1, dx1, 0);
        var y6 = (dy2 + y4 - 0);
        var x8 = (bounds.width + 0 - dx8);
        // Each hump spans half of waveWidth, so adding waveWidth / 6 and waveWidth / 3 puts the
        // control points at one and two thirds of a hump: for width 100, x3 = 16.67, x4 = 33.33
        // and x5 = 50.
        var waveWidth = (dx2 + x8);
        var dx3 = (waveWidth / 6);
        var dx4 = (waveWidth / 3);
        var x3 = (x2 + dx3 - 0);
        var x4 = (x2 + dx4 - 0);
        var x5 = ((x2 + x8) / 2);
        var x6 = (x5 + dx3 - 0);
        var x10 = (0 + dx8 - 0);
        var x15 = (bounds.width + dx2 - 0);
        var x7 = ((x6 + x8) / 2);
        var x11 = (x10 + dx3 - 0);
        var x12 = (x10 + dx4 - 0);
        var x13 = ((x10 + x15) / 2);
        var x14 = (x13 + dx3 - 0);
        // The rectangle takes the larger of the two edge starts and the smaller of the two edge
        // ends, so it stays within whichever edge is shifted.
        var left = ValueConverter.maxDouble(x2, x10);
        var right = ValueConverter.minDouble(x8, x15);

        // top equals 2 * y1, which is 12.5 in the case above, and bottom is 87.5.
        var top = (adj1 * bounds.height / 50000);
        var bottom = (bounds.height + 0 - top);

        var g = new GeometryPath(context);
        var x16 = ((x14 + x15) / 2);

        g.startSubPath(bounds.width, bounds.height, 0, false, true);
        g.lineTo(x2, y1);

        // Each control-point coordinate is checked for NaN before its cubicTo, and the exception
        // names the failing axis; a NaN dimension in context.size would trigger this.
        if (Double.isNaN(x3))
            throw new ArgumentOutOfRangeException("x");

        if (Double.isNaN(y2))
            throw new ArgumentOutOfRangeException("y");

        if (Double.isNaN(x4))
            throw new ArgumentOutOfRangeException("x");

        if (Double.isNaN(y3))
            throw new ArgumentOutOfRangeException("y");

        if (Double.isNaN(x5))
            throw new ArgumentOutOfRangeException("x");

        if (Double.isNaN(y1))
            throw new ArgumentOutOfRangeException("y");

        var path1 = g.currentSubPath();
        var p1 = new Point2D();
        p1.xPos = x3;
        p1.yPos = y2;
        var p2 = new Point2D();
        p2.xPos = x4;
        p2.yPos = y3;
        var p3 = new Point2D();
        p3.xPos = x5;
        p3.yPos = y1;
        path1.cubicTo(p1, p2, p3);

        if (Double.isNaN(x6))
            throw new ArgumentOutOfRangeException("x");

        if (Double.isNaN(y2))
            throw new ArgumentOutOfRangeException("y");

        if (Double.isNaN(x7))
            throw new ArgumentOutOfRangeException("x");

        if (Double.isNaN(y3))
            throw new ArgumentOutOfRangeException("y");

        if (Double.isNaN(x8))
            throw new ArgumentOutOfRangeException("x");

        if (Double.isNaN(y1))
            throw new ArgumentOutOfRangeException("y");

        var path2 = g.currentSubPath();
        var p4 = new Point2D();
        p4.xPos = x6;
        p4.yPos = y2;
        var p5 = new Point2D();
        p5.xPos = x7;
        p5.yPos = y3;
        var p6 = new Point2D();
        p6.xPos = x8;
        p6.yPos = y1;
        path2.cubicTo(p4, p5, p6);

        // The bottom edge starts at the right end and its cubics run leftwards, with y6 and y5
        // lying dy2 below and above y4, mirroring how y2 and y3 lie around y1.
        g.moveTo(x15, y4);

        if (Double.isNaN(x16))
            throw new ArgumentOutOfRangeException("x");

        if (Double.isNaN(y6))
            throw new ArgumentOutOfRangeException("y");

        if (Double.isNaN(x14))
            throw new ArgumentOutOfRangeException("x");

        if (Double.isNaN(y5))
            throw new ArgumentOutOfRangeException("y");

        if (Double.isNaN(x13))
            throw new ArgumentOutOfRangeException("x");

        if (Double.isNaN(y4))
            throw new ArgumentOutOfRangeException("y");

        var path3 = g.currentSubPath();
        var p7 = new Point2D();
        p7.xPos = x16;
        p7.yPos = y6;
        var p8 = new Point2D();
        p8.xPos = x14;
        p8.yPos = y5;
        var p9 = new Point2D();
        p9.xPos = x13;
        p9.yPos = y4;
        path3.cubicTo(p7, p8, p9);

        if (Double.isNaN(x12))
            throw new ArgumentOutOfRangeException("x");

        if (Double.isNaN(y6))
            throw new ArgumentOutOfRangeException("y");

        if (Double.isNaN(x11))
            throw new ArgumentOutOfRangeException("x");

        if (Double.isNaN(y5))
            throw new ArgumentOutOfRangeException("y");

        if (Double.isNaN(x10))
            throw new ArgumentOutOfRangeException("x");

        if (Double.isNaN(y4))
            throw new ArgumentOutOfRangeException("y");

        var path4 = g.currentSubPath();
        var p10 = new Point2D();
        p10.xPos = x12;
        p10.yPos = y6;
        var p11 = new Point2D();
        p11.xPos = x11;
        p11.yPos = y5;
        var p12 = new Point2D();
        p12.xPos = x10;
        p12.yPos = y4;
        path4.cubicTo(p10, p11, p12);

        g.close();

        g.bounds = new BoundsRect(left, top, right, bottom);

        return g;
    }
}
