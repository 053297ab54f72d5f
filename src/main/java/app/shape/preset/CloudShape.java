/*
 * Builds a cloud preset that has a trail of three circles. adj1 and adj2 give the tip of the trail
 * as an offset from the centre, in parts of 100000 of the width and height. Geometry helpers turn
 * that offset into an edge point (ew, eh), and normh is the distance from the tip (x4, y4) to it.
 * The circle centres are then spaced along the tip-to-edge direction, with radii set as fixed
 * fractions of the longer side. Output order is: the circles filled in box coordinates, the cloud
 * body closed in a fixed 43200 grid, the open detail strokes with mode 5, and the circles again
 * with mode 5.
 */
package app.shape.preset;

import app.shape.preset.Geometry.AdjustValues;
import app.shape.preset.Geometry.Adjustable;
import app.wmf.math.ValueConverter;

public class CloudShape extends PresetGeometry {
    public CloudShape(ShapeTransform transform) { super(transform); }

    @Override
    public void initAdjustValues(Adjustable adjustible) {
        ((AdjustValues) adjustible).values.add("adj1", -20833d);
        ((AdjustValues) adjustible).values.add("adj2", 62500d);
    }

    @Override
    public GeometryPath getPaths() {
        // The default adj1 = -20833 places the tip left of centre: width 216 gives x2 = -45, so x4
        // = 63.
        double x2 = transform.size.width * ((AdjustValues) getAdjustValues()).getAdjust("adj1") / 100000d;
        double y2 = transform.size.height * ((AdjustValues) getAdjustValues()).getAdjust("adj2") / 100000d;
        double x4 = transform.size.width / 2d + x2 - 0d;
        double y4 = transform.size.height / 2d + y2 - 0d;
        double x8 = Geometry.projectX(transform.size.height / 2d, x2, y2);
        double x22 = Geometry.sinAngleScaled(transform.size.width / 2d, x2, y2);
        double xp = Geometry.projectX(transform.size.width / 2d, x8, x22);
        double yp = Geometry.sinAngleScaled(transform.size.height / 2d, x8, x22);
        double ew = transform.size.width / 2d + xp - 0d;
        double eh = transform.size.height / 2d + yp - 0d;
        double mmx = ew + 0d - x4;
        double mmy = eh + 0d - y4;
        double normh = Geometry.distance3(mmx, mmy, 0d);
        // ds is the edge distance minus a fixed share of the longer side; hs, a third of ds,
        // stretches the spacing of the outer two circles.
        double ds = normh + 0d - ValueConverter.maxDouble(transform.size.height, transform.size.width) * 6600d / 21600d;
        double hs = ds * 1d / 3d;
        // The radii scale with the longer side: when it is 21600, r3 = 1800, r2 = 1200 and r1 =
        // 600.
        double r3 = ValueConverter.maxDouble(transform.size.height, transform.size.width) * 1800d / 21600d;
        double ds1 = hs + r3 - 0d;
        // mido2y lies ds1 along the unit direction (mmx, mmy)/normh from the tip; mido3y uses ds2
        // in the same way.
        double mido2y = ds1 * mmy / normh + y4 - 0d;
        double ds2 = ValueConverter.maxDouble(transform.size.height, transform.size.width) * 4800d / 21600d + hs * 2d / 1d - 0d;
        double r2 = ValueConverter.maxDouble(transform.size.height, transform.size.width) * 1200d / 21600d;
        double mido3y = ds2 * mmy / normh + y4 - 0d;
        double r1 = ValueConverter.maxDouble(transform.size.height, transform.size.width) * 600d / 21600d;

        // Each start x is offset from the circle's point on the trail by that circle's radius, and
        // y is not offset.
        double mido1x = x4 + r1 - 0d;
        double mido2x = ds1 * mmx / normh + x4 - 0d + r2 - 0d;
        double mido3x = mmx * ds2 / normh + x4 - 0d + r3 - 0d;

        // The bounds are fixed fractions of 21600 of the box: width 21600 gives midx = 2977.
        double midx = transform.size.width * 2977d / 21600d;
        double midy = transform.size.height * 3262d / 21600d;
        double midb = transform.size.height * 17337d / 21600d;
        double midr = transform.size.width * 17087d / 21600d;

        Geometry.angleArcMinutes(x2, y2);

        GeometryPath path = new GeometryPath(transform);
        path.startSubPath(transform.size.width, transform.size.height, 0, false, true);
        path.lineTo(mido1x, y4);
        // The arc's sweep here is the same one used for all three circles.
        path.arcTo(r1, r1, 0d, 21600000d);
        path.close();

        path.startSubPath(transform.size.width, transform.size.height, 0, false, true);
        path.lineTo(mido2x, mido2y);
        path.arcTo(r2, r2, 0d, 21600000d);
        path.close();

        path.startSubPath(transform.size.width, transform.size.height, 0, false, true);
        path.lineTo(mido3x, mido3y);
        path.arcTo(r3, r3, 0d, 21600000d);
        path.close();

        // The body uses its own 43200 by 43200 coordinate space, independent of the box size,
        // while the circles use box coordinates.
        path.startSubPath(43200d, 43200d, 0, false, true);
        path.lineTo(3900d, 14370d);
        path.arcTo(9190d, 6753d, -11429249d, 7426832d);
        path.arcTo(7267d, 5333d, -8646143d, 5396714d);
        path.arcTo(5945d, 4365d, -8748475d, 5983381d);
        path.arcTo(6595d, 4857d, -7859164d, 7034504d);
        path.arcTo(7273d, 5333d, -4722533d, 6541615d);
        path.arcTo(9220d, 6775d, -2776035d, 7816140d);
        path.arcTo(7867d, 5785d, 37501d, 6842000d);
        path.arcTo(9215d, 6752d, 1347096d, 6910353d);
        path.arcTo(10543d, 7720d, 3974558d, 4542661d);
        path.arcTo(5918d, 4360d, -16496525d, 8804134d);
        path.arcTo(5945d, 4345d, -14809710d, 9151131d);
        path.close();
        // Detail strokes: each lineTo jumps to a new spot and the arc after it adds a short curve;
        // this subpath is never closed.
        path.startSubPath(43200d, 43200d, 5, false, true);
        path.lineTo(4693d, 26177d);
        path.arcTo(5945d, 4345d, 5204520d, 1585770d);
        path.lineTo(6928d, 34899d);
        path.arcTo(5918d, 4360d, 4416628d, 686848d);
        path.lineTo(16478d, 39090d);
        path.arcTo(9215d, 6752d, 8257449d, 844866d);
        path.lineTo(28827d, 34751d);
        path.arcTo(9215d, 6752d, 387196d, 959901d);
        path.lineTo(34129d, 22954d);
        path.arcTo(7867d, 5785d, -4217541d, 4255042d);
        path.lineTo(41798d, 15354d);
        path.arcTo(7273d, 5333d, 1819082d, 1665090d);
        path.lineTo(38324d, 5426d);
        path.arcTo(6595d, 4857d, -824660d, 891534d);
        path.lineTo(29078d, 3952d);
        path.arcTo(6595d, 4857d, -8950887d, 1091722d);
        path.lineTo(22141d, 4720d);
        path.arcTo(5945d, 4365d, -9809656d, 1061181d);
        path.lineTo(14000d, 5192d);
        path.arcTo(9190d, 6753d, -4002417d, 739161d);
        path.lineTo(4127d, 15789d);
        path.arcTo(9190d, 6753d, 9459261d, 711490d);

        // The three circles are emitted again with mode 5 after the body, matching the earlier
        // closed set.
        path.startSubPath(transform.size.width, transform.size.height, 5, false, true);
        path.lineTo(mido1x, y4);
        path.arcTo(r1, r1, 0d, 21600000d);
        path.close();

        path.startSubPath(transform.size.width, transform.size.height, 5, false, true);
        path.lineTo(mido2x, mido2y);
        path.arcTo(r2, r2, 0d, 21600000d);
        path.close();

        path.startSubPath(transform.size.width, transform.size.height, 5, false, true);
        path.lineTo(mido3x, mido3y);
        path.arcTo(r3, r3, 0d, 21600000d);
        path.close();

        path.bounds = new BoundsRect(midx, midy, midr, midb);
        return path;
    }
}
