/*
 * Builds a star-like outline of nine rays around an ellipse. getPaths derives an inner ellipse and
 * ray sizes from two clamped adjust values and computes four rays on one side plus one at the top.
 * It joins them with elliptical arcs and mirrors the four side rays across the vertical centre
 * line instead of recomputing them. Each side ray goes from a start point on the ellipse out to
 * two outer corners and back to an end point. The sweep of each connecting arc is the angle gap
 * between one ray's end and the next ray's start.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class SpiralTile extends PresetGeometry {

    public SpiralTile(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adj) {
        // The defaults fall inside the clamp ranges used by getPaths, so they apply as given.
        Geometry.AdjustValues vals = (Geometry.AdjustValues)adj;
        vals.values.add("adj1", 10000.0);
        vals.values.add("adj2", 1763.0);
    }

    @Override
    public GeometryPath getPaths() {
        double adj1 = Geometry.clamp(0.0, ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj1"), 20000.0);
        // adj1 is held to 0..20000 and adj2 to 0..2679 before any size is derived.
        double adj2 = Geometry.clamp(0.0, ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj2"), 2679.0);

        // Both sizes scale with the longer side; for 200 by 100 with defaults, rA1 = 20 and rA2 =
        // 3.526, giving a1 = 30, b1 = 80 and ab = 2400.
        double rA1 = ValueConverter.maxDouble(frame.size.height, frame.size.width) * adj1 / 100000.0;
        double rA2 = ValueConverter.maxDouble(frame.size.height, frame.size.width) * adj2 / 100000.0;
        // a1 and b1 are half the height and half the width less rA1, and they go negative when rA1
        // exceeds half a side; for 500 by 100 at adj1 = 20000, rA1 = 100 and a1 = -50.
        double a1 = frame.size.height/2 - rA1;
        double b1 = frame.size.width/2 - rA1;
        // half of the angle that one ray takes up on the ellipse
        double halfSpan = Geometry.angleArcMinutes(Geometry.select(b1 - a1, a1, b1), rA1 * 1.0 / 2.0 + 1.0 * rA2 / 2.0);
        double ab = b1 * a1;

        // ray 1: start and end point on the ellipse, then the two outer corners
        double st1 = 18600000.0 - halfSpan;
        double end1 = 18600000.0 + halfSpan;
        double stAng1 = Geometry.angleArcMinutes(Geometry.scaledCos(b1, st1), Geometry.scaledSin(a1, st1));
        // The point's distance from the centre is ab divided by distance3 of the cosine and sine
        // scaled by a1 and b1, and the point is then offset from the frame centre.
        double stR1 = ab / Geometry.distance3(Geometry.scaledCos(a1, stAng1), Geometry.scaledSin(b1, stAng1), 0.0);
        double sx1 = frame.size.width/2 + Geometry.scaledCos(stR1, stAng1);
        double sy1 = frame.size.height/2 + Geometry.scaledSin(stR1, stAng1);
        double endAng1 = Geometry.angleArcMinutes(Geometry.scaledCos(b1, end1), Geometry.scaledSin(a1, end1));
        double endR1 = ab / Geometry.distance3(Geometry.scaledCos(a1, endAng1), Geometry.scaledSin(b1, endAng1), 0.0);
        double ex1 = frame.size.width/2 + Geometry.scaledCos(endR1, endAng1);
        double ey1 = frame.size.height/2 + Geometry.scaledSin(endR1, endAng1);
        double dx1 = sx1 - ex1;
        double dy1 = sy1 - ey1;
        Geometry.distance3(dx1, dy1, 0.0);
        // The ray's direction comes from the chord between its two ellipse points, with dy passed
        // before dx.
        double rayAng1 = Geometry.angleArcMinutes(dy1, dx1);
        double sinW1 = Geometry.scaledSin(rA2, rayAng1);
        double cosW1 = Geometry.scaledCos(rA2, rayAng1);
        double sinL1 = Geometry.scaledSin(rA1, rayAng1);
        double cosL1 = Geometry.scaledCos(rA1, rayAng1);
        // Both ellipse points are moved by the same rA1-based offset and by opposite rA2-based
        // offsets, which gives the two outer corners.
        double oey1 = ey1 + cosW1 + sinL1;
        double oex1 = ex1 + sinW1 - cosL1;
        double osy1 = sy1 - cosW1 + sinL1;
        double osx1 = sx1 - sinW1 - cosL1;

        // ray 2
        double st2 = 21000000.0 - halfSpan;
        double end2 = 21000000.0 + halfSpan;
        double stAng2 = Geometry.angleArcMinutes(Geometry.scaledCos(b1, st2), Geometry.scaledSin(a1, st2));
        double stR2 = ab / Geometry.distance3(Geometry.scaledCos(a1, stAng2), Geometry.scaledSin(b1, stAng2), 0.0);
        double sx2 = frame.size.width/2 + Geometry.scaledCos(stR2, stAng2);
        double sy2 = frame.size.height/2 + Geometry.scaledSin(stR2, stAng2);
        double endAng2 = Geometry.angleArcMinutes(Geometry.scaledCos(b1, end2), Geometry.scaledSin(a1, end2));
        double endR2 = ab / Geometry.distance3(Geometry.scaledCos(a1, endAng2), Geometry.scaledSin(b1, endAng2), 0.0);
        double ex2 = frame.size.width/2 + Geometry.scaledCos(endR2, endAng2);
        double ey2 = frame.size.height/2 + Geometry.scaledSin(endR2, endAng2);
        double dx2 = sx2 - ex2;
        double dy2 = sy2 - ey2;
        Geometry.distance3(dx2, dy2, 0.0);
        double rayAng2 = Geometry.angleArcMinutes(dy2, dx2);
        double sinW2 = Geometry.scaledSin(rA2, rayAng2);
        double cosW2 = Geometry.scaledCos(rA2, rayAng2);
        double sinL2 = Geometry.scaledSin(rA1, rayAng2);
        double cosL2 = Geometry.scaledCos(rA1, rayAng2);
        double oey2 = ey2 + cosW2 + sinL2;
        // swing1 is the sweep from ray 1's end angle to ray 2's start angle; swing2 to swing4
        // follow the same pattern for the later rays.
        double swing1 = stAng2 - endAng1;
        double osy2 = sy2 - cosW2 + sinL2;
        double oex2 = ex2 + sinW2 - cosL2;
        double osx2 = sx2 - sinW2 - cosL2;

        // ray 3
        double st3 = 1800000.0 - halfSpan;
        double end3 = 1800000.0 + halfSpan;
        double stAng3 = Geometry.angleArcMinutes(Geometry.scaledCos(b1, st3), Geometry.scaledSin(a1, st3));
        double stR3 = ab / Geometry.distance3(Geometry.scaledCos(a1, stAng3), Geometry.scaledSin(b1, stAng3), 0.0);
        double sx3 = frame.size.width/2 + Geometry.scaledCos(stR3, stAng3);
        double sy3 = frame.size.height/2 + Geometry.scaledSin(stR3, stAng3);
        double endAng3 = Geometry.angleArcMinutes(Geometry.scaledCos(b1, end3), Geometry.scaledSin(a1, end3));
        double endR3 = ab / Geometry.distance3(Geometry.scaledCos(a1, endAng3), Geometry.scaledSin(b1, endAng3), 0.0);
        double ex3 = frame.size.width/2 + Geometry.scaledCos(endR3, endAng3);
        double ey3 = frame.size.height/2 + Geometry.scaledSin(endR3, endAng3);
        double dx3 = sx3 - ex3;
        double dy3 = sy3 - ey3;
        Geometry.distance3(dx3, dy3, 0.0);
        double rayAng3 = Geometry.angleArcMinutes(dy3, dx3);
        double sinW3 = Geometry.scaledSin(rA2, rayAng3);
        double cosW3 = Geometry.scaledCos(rA2, rayAng3);
        double sinL3 = Geometry.scaledSin(rA1, rayAng3);
        double cosL3 = Geometry.scaledCos(rA1, rayAng3);
        double oey3 = ey3 + cosW3 + sinL3;
        double swing2 = stAng3 - endAng2;
        double osy3 = sy3 - cosW3 + sinL3;
        double oex3 = ex3 + sinW3 - cosL3;
        double osx3 = sx3 - sinW3 - cosL3;

        // ray 4
        double st4 = 4200000.0 - halfSpan;
        double end4 = 4200000.0 + halfSpan;
        double stAng4 = Geometry.angleArcMinutes(Geometry.scaledCos(b1, st4), Geometry.scaledSin(a1, st4));
        double stR4 = ab / Geometry.distance3(Geometry.scaledCos(a1, stAng4), Geometry.scaledSin(b1, stAng4), 0.0);
        double sx4 = frame.size.width/2 + Geometry.scaledCos(stR4, stAng4);
        double sy4 = frame.size.height/2 + Geometry.scaledSin(stR4, stAng4);
        double endAng4 = Geometry.angleArcMinutes(Geometry.scaledCos(b1, end4), Geometry.scaledSin(a1, end4));
        double endR4 = ab / Geometry.distance3(Geometry.scaledCos(a1, endAng4), Geometry.scaledSin(b1, endAng4), 0.0);
        double ex4 = frame.size.width/2 + Geometry.scaledCos(endR4, endAng4);
        double ey4 = frame.size.height/2 + Geometry.scaledSin(endR4, endAng4);
        double dx4 = sx4 - ex4;
        double dy4 = sy4 - ey4;
        Geometry.distance3(dx4, dy4, 0.0);
        double rayAng4 = Geometry.angleArcMinutes(dy4, dx4);
        double sinW4 = Geometry.scaledSin(rA2, rayAng4);
        double cosW4 = Geometry.scaledCos(rA2, rayAng4);
        double sinL4 = Geometry.scaledSin(rA1, rayAng4);
        double cosL4 = Geometry.scaledCos(rA1, rayAng4);
        double oey4 = ey4 + cosW4 + sinL4;
        double osx4 = sx4 - sinW4 - cosL4;
        double swing3 = stAng4 - endAng3;
        double osy4 = sy4 - cosW4 + sinL4;
        double oex4 = ex4 + sinW4 - cosL4;

        // arc angles of the mirrored rays
        double st5 = 6600000.0 - halfSpan;
        double end5 = 6600000.0 + halfSpan;
        double stAng5 = Geometry.angleArcMinutes(Geometry.scaledCos(b1, st5), Geometry.scaledSin(a1, st5));
        double endAng5 = Geometry.angleArcMinutes(Geometry.scaledCos(b1, end5), Geometry.scaledSin(a1, end5));
        double swing4 = stAng5 - endAng4;
        // Rays 6 to 8 need only end angles: their other points come from reflecting rays 3 to 1,
        // and their arcs reuse the earlier sweeps.
        double end6 = 9000000.0 + halfSpan;
        double endAng6 = Geometry.angleArcMinutes(Geometry.scaledCos(b1, end6), Geometry.scaledSin(a1, end6));
        double end7 = 11400000.0 + halfSpan;
        double endAng7 = Geometry.angleArcMinutes(Geometry.scaledCos(b1, end7), Geometry.scaledSin(a1, end7));
        double end8 = 13800000.0 + halfSpan;
        double endAng8 = Geometry.angleArcMinutes(Geometry.scaledCos(b1, end8), Geometry.scaledSin(a1, end8));

        // top ray
        double st9 = 16200000.0 - halfSpan;
        double end9 = 16200000.0 + halfSpan;
        double endAng9 = Geometry.angleArcMinutes(Geometry.scaledCos(b1, end9), Geometry.scaledSin(a1, end9));
        double endR9 = ab / Geometry.distance3(Geometry.scaledCos(a1, endAng9), Geometry.scaledSin(b1, endAng9), 0.0);
        double cosR9 = Geometry.scaledCos(endR9, endAng9);
        double sinR9 = Geometry.scaledSin(endR9, endAng9);
        double ex9 = frame.size.width/2 + cosR9;
        double ey9 = frame.size.height/2 + sinR9;
        double stAng9 = Geometry.angleArcMinutes(Geometry.scaledCos(b1, st9), Geometry.scaledSin(a1, st9));
        // mx9 reflects ex9 across the vertical centre line and serves as the base for the top
        // ray's other outer corner.
        double mx9 = frame.size.width/2 - cosR9;
        // swing5 is the gap from ray 8's end to the top ray's start, and it is also used for the
        // arc after mirrored ray 1.
        double swing5 = stAng9 - endAng8;

        GeometryPath pathList = new GeometryPath(frame);
        // The path starts at ray 1's start point, and for each side ray it visits the start, both
        // outer corners and the end before the arc.
        pathList.startSubPath(frame.size.width, frame.size.height, 0, false, true);
        pathList.lineTo(sx1, sy1);
        pathList.moveTo(osx1, osy1);
        pathList.moveTo(oex1, oey1);
        pathList.moveTo(ex1, ey1);
        pathList.arcTo(a1, b1, endAng1, swing1);
        pathList.moveTo(osx2, osy2);
        pathList.moveTo(oex2, oey2);
        pathList.moveTo(ex2, ey2);
        pathList.arcTo(a1, b1, endAng2, swing2);
        pathList.moveTo(osx3, osy3);
        pathList.moveTo(oex3, oey3);
        pathList.moveTo(ex3, ey3);
        pathList.arcTo(a1, b1, endAng3, swing3);
        pathList.moveTo(osx4, osy4);
        pathList.moveTo(oex4, oey4);
        pathList.moveTo(ex4, ey4);
        pathList.arcTo(a1, b1, endAng4, swing4);
        // rays 4 to 1 mirrored at the vertical center line
        pathList.moveTo(frame.size.width - oex4, oey4);
        pathList.moveTo(frame.size.width - osx4, osy4);
        pathList.moveTo(frame.size.width - sx4, sy4);
        pathList.arcTo(a1, b1, endAng5, swing3);
        pathList.moveTo(frame.size.width - oex3, oey3);
        pathList.moveTo(frame.size.width - osx3, osy3);
        pathList.moveTo(frame.size.width - sx3, sy3);
        pathList.arcTo(a1, b1, endAng6, swing2);
        pathList.moveTo(frame.size.width - oex2, oey2);
        pathList.moveTo(frame.size.width - osx2, osy2);
        pathList.moveTo(frame.size.width - sx2, sy2);
        pathList.arcTo(a1, b1, endAng7, swing1);
        pathList.moveTo(frame.size.width - oex1, oey1);
        pathList.moveTo(frame.size.width - osx1, osy1);
        pathList.moveTo(frame.size.width - sx1, sy1);
        pathList.arcTo(a1, b1, endAng8, swing5);
        // The top ray's outer corners sit rA1 toward smaller y from its ellipse points and rA2
        // inward from each.
        pathList.moveTo(mx9 + rA2, ey9 - rA1);
        pathList.moveTo(ex9 - rA2, ey9 - rA1);
        pathList.moveTo(ex9, ey9);
        pathList.arcTo(a1, b1, endAng9, swing5);
        pathList.close();
        // The bounds run horizontally between ray 1's end point and its reflection, and vertically
        // from ray 1's end to ray 3's end.
        pathList.bounds = new BoundsRect(frame.size.width - ex1, ey1, ex1, ey3);
        return pathList;
    }

}
