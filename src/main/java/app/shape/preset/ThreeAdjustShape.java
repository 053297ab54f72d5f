/*
 * Clamps adj2 by the frame's aspect, adj1 by adj2 and adj3 by a limit derived from both, then
 * scales them by the longer side into lengths. These place points and arcs on ellipses with radii
 * intersectX and the frame width. Three subpaths follow, the third repeating the first two's arcs
 * and points without a close; bounds cover the whole frame.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class ThreeAdjustShape  extends PresetGeometry {


    public ThreeAdjustShape(ShapeTransform shapeFrame) {
        super(shapeFrame);
    }

    /**
     * Adjust values are 100_000ths of the longer side, so 25_000 is a quarter of it.
     */
    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {
        ((Geometry.AdjustValues) adjustValues).values.add("adj1", 25_000.0);
        ((Geometry.AdjustValues) adjustValues).values.add("adj2", 50_000.0);
        ((Geometry.AdjustValues) adjustValues).values.add("adj3", 25_000.0);
    }

    @Override
    public GeometryPath getPaths() {
        // ratioX keeps x3 at most h / 2, since x3 = max * a2 / 100_000 and a2 is at most 50_000 *
        // h / max. A 100 x 200 frame gives ratioX = 50_000.
        double ratioX = 50_000.0 * this.frame.size.height / ValueConverter.maxDouble(this.frame.size.height, this.frame.size.width);
        double a2 = Geometry.clamp(0.0, ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj2"), ratioX);
        double a1 = Geometry.clamp(0.0, ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj1"), a2);

        double x2 = ValueConverter.maxDouble(this.frame.size.height, this.frame.size.width) * a1 / 100_000.0;
        double x3 = ValueConverter.maxDouble(this.frame.size.height, this.frame.size.width) * a2 / 100_000.0;

        // With a 100 x 200 frame and defaults, x2 = 50 and x3 = 100, so intersectX = 100 - 37.5 =
        // 62.5.
        double intersectX = this.frame.size.height / 2.0 + 0.0 - (x2 + x3) / 4.0;

        // Never negative: the clamps give 2 * intersectX >= h / 2 >= x3 >= x2. The example gives
        // 125 * 125 - 50 * 50 = 13_125, so circleAtX2 is about 114.6.
        double circleAtX2Squared = (intersectX * 2.0 / 1.0) * (intersectX * 2.0 / 1.0) / 1.0 + 0.0 - x2 * x2 / 1.0;
        double circleAtX2 = Math.sqrt(circleAtX2Squared);
        // x5 rescales that leg from radius 2 * intersectX to the width, about 91.7 here; ratioY
        // (about 45_826) expresses it in adjust units so circleAtY2 cannot exceed x5.
        double x5 = this.frame.size.width * circleAtX2 / (intersectX * 2.0 / 1.0);
        double ratioY = 100_000.0 * x5 / ValueConverter.maxDouble(this.frame.size.height, this.frame.size.width);
        double a3 = Geometry.clamp(0.0, ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj3"), ratioY);
        double circleAtY2 = ValueConverter.maxDouble(this.frame.size.height, this.frame.size.width) * a3 / 100_000.0;

        double y2 = intersectX + x2 - 0.0;

        // Not negative because circleAtY2 <= x5 <= width. Example: 10_000 - 2_500 = 7_500, so
        // circleAtX4 is about 86.6 and x4 about 54.1.
        double circleAtX4Squared = this.frame.size.width * this.frame.size.width / 1.0 + 0.0 - circleAtY2 * circleAtY2 / 1.0;
        double circleAtX4 = Math.sqrt(circleAtX4Squared);
        double x4 = circleAtX4 * intersectX / this.frame.size.width;

        double y4 = intersectX + x4 - 0.0;

        // a1 <= a2 keeps this non-negative; 25 in the example, giving y1 about 91.6 and y1right
        // about 191.6.
        double y1left = (x3 + 0.0 - x2) * 1.0 / 2.0;
        double y1 = y4 + 0.0 - y1left;
        double y1right = y2 + x4 - 0.0 + y1left - 0.0;

        double y1bottom = this.frame.size.height + 0.0 - x3 * 1.0 / 2.0;

        double bigCircleX = 0.0 + circleAtY2 - 0.0;

        double angle2 = Geometry.angleArcMinutes(circleAtY2, x4);
        double angle3 = Geometry.angleArcMinutes(x5, x2 * 1.0 / 2.0);

        double bigCircleArcWidth = angle3 + 0.0 - angle2;

        GeometryPath pb = new GeometryPath(this.frame);

        // First subpath: (0, y1bottom), (bigCircleX, y1), (bigCircleX, y4), an arc from angle2 to
        // angle3, an arc from -angle3 sweeping angle2 + angle3, then (bigCircleX, y1right).
        pb.startSubPath(this.frame.size.width, this.frame.size.height, 0, false, false);

        {
            pb.lineTo(0.0, y1bottom);
            pb.moveTo(bigCircleX, y1);

            pb.moveTo(bigCircleX, y4);
            {
                pb.arcTo(intersectX, this.frame.size.width, angle2, bigCircleArcWidth);
            }
            pb.arcTo(intersectX, this.frame.size.width, 0.0 - angle3, angle2 + angle3 - 0.0);
            pb.moveTo(bigCircleX, y1right);
            pb.close();
        }

        // Second subpath: from (width, y2) a -90-degree sweep from 0, then (0, 0), then a
        // 90-degree sweep from 270 degrees.
        pb.startSubPath(this.frame.size.width, this.frame.size.height, 2, false, false);
        {
            pb.lineTo(this.frame.size.width, y2);
            pb.arcTo(intersectX, this.frame.size.width, 0, -90.0 * 60000.0);
            pb.moveTo(0.0, 0.0);
            pb.arcTo(intersectX, this.frame.size.width, 270.0 * 60000.0, (90.0 - 0.0) * 60000.0);
            pb.close();
        }

        pb.startSubPath(this.frame.size.width, this.frame.size.height, 5, false, true);
        {
            pb.lineTo(this.frame.size.width, y2);
            pb.arcTo(intersectX, this.frame.size.width, 0, -90.0 * 60000.0);
            pb.moveTo(0.0, 0.0);
            pb.arcTo(intersectX, this.frame.size.width, 270.0 * 60000.0, (90.0 - 0.0) * 60000.0);

            // Adds an arc from 0 sweeping angle2, then the first subpath's points and first arc.
            pb.moveTo(this.frame.size.width, y2);
            pb.arcTo(intersectX, this.frame.size.width, 0, angle2);
        }
        pb.moveTo(bigCircleX, y1right);

        {
            pb.moveTo(0.0, y1bottom);
        }

        {
            pb.moveTo(bigCircleX, y1);

            pb.moveTo(bigCircleX, y4);
            {
                pb.arcTo(intersectX, this.frame.size.width, angle2, bigCircleArcWidth);
            }
        }

        //  Bounds calculation.
        pb.bounds = new BoundsRect(
                0.0,
                0.0,
                frame.size.width,
                frame.size.height
        );
        return pb;
    }
}
