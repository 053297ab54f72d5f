package app.shape.preset;

import app.wmf.math.ValueConverter;

/**
 * Preset with five adjust values. adj2, adj3 and adj4 are angles in 60000ths of a degree; adj1 and
 * adj5 are in 100000ths of the longer frame side.
 */
public class ComplexPresetShape  extends PresetGeometry {

    public ComplexPresetShape(ShapeTransform shapeFrame) {
        super(shapeFrame);
    }

    /**
     * The adj2 and adj3 defaults sum to 21_600_000, one full turn; adj4 10_800_000 is half a turn.
     */
    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {
        ((Geometry.AdjustValues) adjustValues).values.add("adj1", 12_500.0);
        ((Geometry.AdjustValues) adjustValues).values.add("adj2", 1_142_319.0);
        ((Geometry.AdjustValues) adjustValues).values.add("adj3", 20_457_681.0);
        ((Geometry.AdjustValues) adjustValues).values.add("adj4", 10_800_000.0);
        ((Geometry.AdjustValues) adjustValues).values.add("adj5", 12_500.0);
    }

    @Override
    public GeometryPath getPaths() {
        // adj5 is capped at 25_000 and adj1 at twice the clamped adj5, so adj5 must be clamped
        // first.
        double a5 = Geometry.clamp(0.0, ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj5"), 25_000.0);
        double a1 = Geometry.clamp(0.0, ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj1"), a5 * 2.0 / 1.0);
        // adj3 starts at 1, not 0, and both angles stop one unit short of a full turn.
        double enAng = Geometry.clamp(1.0, ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj3"), 21_599_999.0);
        double stAng = Geometry.clamp(0.0, ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj4"), 21_599_999.0);
        // With longer side 200 and both defaults at 12_500, th and thh are both
        // 25.
        double th = ValueConverter.maxDouble(this.frame.size.height, this.frame.size.width) * a1 / 100_000.0;
        double thh = ValueConverter.maxDouble(this.frame.size.height, this.frame.size.width) * a5 / 100_000.0;
        double th2 = th * 1.0 / 2.0;
        // Example for a 200 x 100 frame with defaults: rw1 = 100 + 12.5 - 25 = 87.5 and rh1 =
        // 50 + 12.5 - 25 = 37.5. That makes rw2 62.5 and rh2 12.5.
        double rw1 = this.frame.size.width / 2.0 + th2 - thh;
        double rh1 = this.frame.size.height / 2.0 + th2 - thh;
        double rw2 = rw1 + 0.0 - th;
        double rh2 = rh1 + 0.0 - th;
        // Values midway between the outer and inner pairs: 75 and 25 in the example.
        double rw3 = rw2 + th2 - 0.0;
        double rh3 = th2 + rh2 - 0.0;
        double wtH = Geometry.scaledSin(rw3, enAng);
        double htH = Geometry.scaledCos(rh3, enAng);
        double dxH = Geometry.projectX(rw3, htH, wtH);
        double dyH = Geometry.sinAngleScaled(rh3, htH, wtH);
        // Point on the rw3/rh3 curve at angle adj3, measured from the frame centre.
        double xH = this.frame.size.width / 2.0 + dxH - 0.0;
        double yH = this.frame.size.height / 2.0 + dyH - 0.0;
        double rI = ValueConverter.maxDouble(rw2, rh2);
        double u4 = dxH * dxH / 1.0 + 0.0 - rI * rI / 1.0;
        double u12 = (1.0 + Math.sqrt(1.0 - (dyH * dyH / 1.0 + 0.0 - rI * rI / 1.0) * u4 / (dxH * dxH / 1.0) * 1.0 / (dyH * dyH / 1.0))) / (u4 * 1.0 / dxH * 1.0 / dyH);
        double u13 = Geometry.angleArcMinutes(1.0, u12);
        // A full turn (21_600_000) is added depending on the sign, which wraps the angle into one
        // turn.
        double u15 = Geometry.selectIfPositive(u13, u13, u13 + 21_600_000.0 - 0.0);
        double u16 = u15 + 0.0 - enAng;
        double u18 = Geometry.selectIfPositive(u16, u16, u16 + 21_600_000.0 - 0.0);
        double u18Copy = u18 + 0.0;
        // Folds the angle to its short-way distance from zero, at most 10_800_000. That value caps
        // adj2.
        double maxAng = ValueConverter.absDouble(Geometry.selectIfPositive(u18Copy - 10_800_000.0, u18Copy - 21_600_000.0, u18));
        // End angle is adj3 plus the clamped adj2.
        double ptAng = enAng + Geometry.clamp(0.0, ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj2"), maxAng) - 0.0;
        double wtA = Geometry.scaledSin(rw3, ptAng);
        double htA = Geometry.scaledCos(rh3, ptAng);
        double dxA = Geometry.projectX(rw3, htA, wtA);
        double dyA = Geometry.sinAngleScaled(rh3, htA, wtA);
        double xA = this.frame.size.width / 2.0 + dxA - 0.0;
        double yA = this.frame.size.height / 2.0 + dyA - 0.0;
        double wtE = Geometry.scaledSin(rw1, stAng);
        double htE = Geometry.scaledCos(rh1, stAng);
        double dxE = Geometry.projectX(rw1, htE, wtE);
        double dyE = Geometry.sinAngleScaled(rh1, htE, wtE);
        double xE = this.frame.size.width / 2.0 + dxE - 0.0;
        double yE = this.frame.size.height / 2.0 + dyE - 0.0;
        double dxG = Geometry.scaledCos(thh, ptAng);
        double dyG = Geometry.scaledSin(thh, ptAng);
        // Two points offset by thh on either side of the mid point, along direction ptAng.
        double xG = xH + dxG - 0.0;
        double yG = yH + dyG - 0.0;
        double dxB = Geometry.scaledCos(thh, ptAng);
        double dyB = Geometry.scaledSin(thh, ptAng);
        double xB = xH + 0.0 - dxB;
        double yB = yH + 0.0 - dyB;
        double sx1 = xB + 0.0 - this.frame.size.width / 2.0;
        double sy1 = yB + 0.0 - this.frame.size.height / 2.0;
        double sx2 = xG + 0.0 - this.frame.size.width / 2.0;
        double sy2 = yG + 0.0 - this.frame.size.height / 2.0;
        // Coordinates are rescaled so the rw1/rh1 curve becomes a circle of radius rO.
        // The line-circle intersection formula then applies, and the result is scaled back
        // afterwards.
        double rO = ValueConverter.maxDouble(rw1, rh1);
        double x1O = sx1 * rO / rw1;
        double y1O = sy1 * rO / rh1;
        double x2O = sx2 * rO / rw1;
        double y2O = sy2 * rO / rh1;
        double outerEndX = x2O + 0.0;
        double dxO = outerEndX - x1O;
        double outerEndY = y2O + 0.0;
        double dyO = outerEndY - y1O;
        double dO = Geometry.distance3(dxO, dyO, 0.0);
        // Cross product of the two scaled endpoints. The next lines square the segment length and
        // form r^2 * len^2 - cross^2.
        double crossO = x1O * y2O / 1.0 + 0.0 - x2O * y1O / 1.0;
        double q4 = dO * dO / 1.0;
        double q7 = rO * rO / 1.0 * q4 / 1.0 + 0.0 - crossO * crossO / 1.0;
        double sdelO = Math.sqrt(ValueConverter.maxDouble(q7, 0.0));
        // The sign factor comes from the sign of dy and is reused by the second intersection
        // below.
        double sdyO = Geometry.selectIfPositive(dyO * -1.0 / 1.0, -1.0, 1.0);
        double q10 = sdyO * dxO / 1.0 * sdelO / 1.0;
        double q11 = crossO * dyO / 1.0;
        double dxF1 = (q11 + q10) / q4;
        double dxF2 = (q11 + 0.0 - q10) * 1.0 / q4;
        double q13 = ValueConverter.absDouble(dyO) * sdelO / 1.0;
        double q14 = crossO * dxO / -1.0;
        double dyF1 = (q14 + q13) / q4;
        double dyF2 = (q14 + 0.0 - q13) * 1.0 / q4;
        // The sign of q22 compares each candidate's distance from (outerEndX, outerEndY) and picks
        // which of the two intersections is kept.
        double q16 = outerEndX - dxF1;
        double q18 = outerEndY - dyF1;
        double q20 = Geometry.distance3(q16, q18, 0.0);
        double q17 = outerEndX - dxF2;
        double q19 = outerEndY - dyF2;
        double q22 = Geometry.distance3(q17, q19, 0.0) + 0.0 - q20;
        double dxF = Geometry.selectIfPositive(q22, dxF1, dxF2);
        double dyF = Geometry.selectIfPositive(q22, dyF1, dyF2);
        // The kept intersection is scaled back to the rw1/rh1 curve and shifted to the frame
        // centre.
        double sdxF = dxF * rw1 / rO;
        double sdyF = dyF * rh1 / rO;
        double xF = this.frame.size.width / 2.0 + sdxF - 0.0;
        double yF = this.frame.size.height / 2.0 + sdyF - 0.0;
        // Same intersection steps against the inner curve, whose circle radius is rI =
        // max(rw2, rh2).
        double x1I = sx1 * rI / rw2;
        double y1I = sy1 * rI / rh2;
        double x2I = sx2 * rI / rw2;
        double y2I = sy2 * rI / rh2;
        double innerEndX = x2I + 0.0;
        double dxI = innerEndX - x1I;
        double innerEndY = y2I + 0.0;
        double dyI = innerEndY - y1I;
        double dI = Geometry.distance3(dxI, dyI, 0.0);
        double crossI = x1I * y2I / 1.0 + 0.0 - x2I * y1I / 1.0;
        double v4 = dI * dI / 1.0;
        double v7 = rI * rI / 1.0 * v4 / 1.0 + 0.0 - crossI * crossI / 1.0;
        double sdelI = Math.sqrt(ValueConverter.maxDouble(v7, 0.0));
        double v10 = sdyO * dxI / 1.0 * sdelI / 1.0;
        double v11 = crossI * dyI / 1.0;
        double dxC1 = (v11 + v10) / v4;
        double dxC2 = (v11 + 0.0 - v10) * 1.0 / v4;
        double v13 = ValueConverter.absDouble(dyI) * sdelI / 1.0;
        double v14 = crossI * dxI / -1.0;
        double dyC1 = (v14 + v13) / v4;
        double dyC2 = (v14 + 0.0 - v13) * 1.0 / v4;
        // Here the candidates are measured from (x1I, y1I), the other endpoint, unlike in
        // the first pass.
        double innerStartX = x1I + 0.0;
        double innerStartY = y1I + 0.0;
        double v16 = innerStartX - dxC1;
        double v18 = innerStartY - dyC1;
        double v20 = Geometry.distance3(v16, v18, 0.0);
        double v17 = innerStartX - dxC2;
        double v19 = innerStartY - dyC2;
        double v22 = Geometry.distance3(v17, v19, 0.0) + 0.0 - v20;
        double dxC = Geometry.selectIfPositive(v22, dxC1, dxC2);
        double dyC = Geometry.selectIfPositive(v22, dyC1, dyC2);
        double sdxC = dxC * rw2 / rI;
        double sdyC = dyC * rh2 / rI;
        double xC = this.frame.size.width / 2.0 + sdxC - 0.0;
        double yC = this.frame.size.height / 2.0 + sdyC - 0.0;
        // The inner intersection angle is wrapped into one turn. The sweep from adj4 is then moved
        // into the negative range.
        double ist0 = Geometry.angleArcMinutes(sdxC, sdyC);
        double istAng = Geometry.selectIfPositive(ist0, ist0, ist0 + 21_600_000.0 - 0.0);
        double isw1 = stAng + 0.0 - istAng;
        double iswAng = Geometry.selectIfPositive(isw1, isw1 + 0.0 - 21_600_000.0, isw1);
        // Half the gap between the two intersections minus thh. Its sign chooses between
        // the intersection points and the offset points xG/xB.
        double p5 = Geometry.distance3(xF + 0.0 - xC, yF + 0.0 - yC, 0.0) * 1.0 / 2.0 + 0.0 - thh;
        double xGp = Geometry.selectIfPositive(p5, xF, xG);
        double yGp = Geometry.selectIfPositive(p5, yF, yG);
        double xBp = Geometry.selectIfPositive(p5, xC, xB);
        double yBp = Geometry.selectIfPositive(p5, yC, yB);

        // Sweep from adj4 to the outer intersection, wrapped to be non-negative.
        double en0 = Geometry.angleArcMinutes(sdxF, sdyF);
        double en2 = Geometry.selectIfPositive(en0, en0, en0 + 21_600_000.0 - 0.0);
        double sw0 = en2 + 0.0 - stAng;
        double swAng = Geometry.selectIfPositive(sw0, sw0, sw0 + 21_600_000.0 - 0.0);
        double wtI = Geometry.scaledSin(rw3, stAng);
        double htI = Geometry.scaledCos(rh3, stAng);
        Geometry.projectX(rw3, htI, wtI);
        Geometry.sinAngleScaled(rh3, htI, wtI);
        // 2_700_000 is 45 degrees. The bounds are the box at 45 degrees on rw1/rh1 around the
        // centre.
        double idx = Geometry.scaledCos(rw1, 2_700_000.0);
        double idy = Geometry.scaledSin(rh1, 2_700_000.0);

        GeometryPath pb = new GeometryPath(this.frame);

        pb.startSubPath(this.frame.size.width, this.frame.size.height, 0, false, true);

        {
            // Outline order: the point at angle adj4, the outer arc, the cut points, then the
            // inner arc with the negative sweep iswAng.
            pb.lineTo(xE, yE);

            pb.arcTo(rh1, rw1, stAng, swAng);
            pb.moveTo(xGp, yGp);

            {
                pb.moveTo(xA, yA);
                pb.moveTo(xBp, yBp);

                pb.moveTo(xC, yC);
            }

            pb.arcTo(rh2, rw2, istAng, iswAng);
            pb.close();
        }

        //  Bounds calculation.
        pb.bounds = new BoundsRect(
                this.frame.size.width / 2.0 + 0.0 - idx,
                this.frame.size.height / 2.0 + 0.0 - idy,
                this.frame.size.width / 2.0 + idx - 0.0,
                this.frame.size.height / 2.0 + idy - 0.0
        );
        return pb;
    }
}
