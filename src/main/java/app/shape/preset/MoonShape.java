/*
 * Computes a band between an outer and an inner ellipse, both centred in the shape and th apart,
 * running between the angles adj4 and adj3; adj2 adds an angular offset at each end, and adj5 sets
 * an offset thh for the end points. initAdjustValues seeds five defaults. getPaths clamps them,
 * places points at both ends from the middle ellipse, offsets them by thh, intersects the line
 * through the end offsets with both ellipses by scaling each to a circle, and derives the arc
 * angles, using 21600000 per full turn. The result is one closed path plus an inner rectangle.
 */
package app.shape.preset;

import app.collections2.SortedDictionary;
import app.wmf.math.ValueConverter;

public class MoonShape extends PresetGeometry {
    public MoonShape(ShapeTransform context) { super(context); }

    @Override
    public void initAdjustValues(Geometry.Adjustable adjustable) {
        var av = (Geometry.AdjustValues) adjustable;
        // values refers to the same dictionary as av.values, so both ways of adding write into one
        // map; adj1 and adj5 share the 12500 default.
        SortedDictionary<String, Double> values = av.values;
        Double adj1 = 12500.;

        values.add("adj1", adj1);
        av.values.add("adj2", 1142319.);
        av.values.add("adj3", 20457681.);
        av.values.add("adj4", 11942319.);
        av.values.add("adj5", adj1);
    }

    @Override
    public GeometryPath getPaths() {
        var a5 = Geometry.clamp(0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj5"), 25000);
        // a5 is read first because it caps adj1: the thickness a1 may be at most twice a5, for
        // example 25000 with the default a5 of 12500.
        var a1 = Geometry.clamp(0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), a5 * 2 / 1);
        // Both angles are kept below 21600000, one full turn, and the end angle must be at least
        // 1.
        var enAng = Geometry.clamp(1, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj3"), 21599999);
        var stAng = Geometry.clamp(0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj4"), 21599999);
        var bounds = context.size;

        // th and thh are fractions of the shorter side in 1/100000 units, so 12500 gives an eighth
        // of it.
        var th = ValueConverter.minDouble(bounds.height, bounds.width) * a1 / 100000;
        var thh = ValueConverter.minDouble(bounds.height, bounds.width) * a5 / 100000;
        var th2 = th * 1 / 2;

        // Outer, inner and middle radii
        var rw1 = bounds.width / 2 + th2 - thh;
        // For a 200 by 100 shape with the defaults, th = thh = 12.5, giving rw1 = 93.75, rh1 =
        // 43.75, rw2 = 81.25, rh2 = 31.25, rw3 = 87.5 and rh3 = 37.5; the middle radii lie th/2
        // inside the outer ones.
        var rh1 = bounds.height / 2 + th2 - thh;
        var rw2 = rw1 + 0 - th;
        var rh2 = rh1 + 0 - th;
        var rw3 = rw2 + th2 - 0;
        var rh3 = th2 + rh2 - 0;

        var wtH = Geometry.scaledSin(rw3, enAng);
        var htH = Geometry.scaledCos(rh3, enAng);
        var dxH = Geometry.projectX(rw3, htH, wtH);
        var dyH = Geometry.sinAngleScaled(rh3, htH, wtH);
        // H is found from rw3 and rh3 at enAng and offset from the centre (width/2, height/2); the
        // same projectX and sinAngleScaled steps later give A, S, B, O and N.
        var xH = bounds.width / 2 + dxH - 0;
        var yH = bounds.height / 2 + dyH - 0;
        // rI, the smaller inner radius, is the circle the inner ellipse is scaled to for its
        // intersection, and it also feeds hAng.
        var rI = ValueConverter.minDouble(rw2, rh2);

        var dxHSq = dxH * dxH / 1;
        var dyHSq = dyH * dyH / 1;
        var rISq = rI * rI / 1;
        var dxHSqDiff = dxHSq + 0 - rISq;
        var hAng = Geometry.angleArcMinutes(1,
                (1 + Math.sqrt(1 - (dyHSq + 0 - rISq) * dxHSqDiff / dxHSq * 1 / dyHSq)) / (dxHSqDiff * 1 / dxH * 1 / dyH));
        // hAng, computed from H's offsets and rI, is taken relative to enAng with full-turn
        // shifts; the resulting maxAng is the upper clamp for adj2, so aAng lies in 0..maxAng.
        var hAngDiff = Geometry.selectIfPositive(hAng, hAng, hAng + 21600000 - 0) + 0 - enAng;
        var hAngNorm = Geometry.selectIfPositive(hAngDiff, hAngDiff, hAngDiff + 21600000 - 0);
        var hAngShift = hAngNorm + 0;
        var maxAng = ValueConverter.absDouble(Geometry.selectIfPositive(hAngShift - 10800000, hAngShift - 21600000, hAngNorm));
        var aAng = Geometry.clamp(0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), maxAng);
        var ptAng = enAng + aAng - 0;

        var wtA = Geometry.scaledSin(rw3, ptAng);
        var htA = Geometry.scaledCos(rh3, ptAng);
        var dxA = Geometry.projectX(rw3, htA, wtA);
        var dyA = Geometry.sinAngleScaled(rh3, htA, wtA);
        var xA = bounds.width / 2 + dxA - 0;
        var yA = bounds.height / 2 + dyA - 0;

        var dxE = Geometry.scaledCos(thh, ptAng);
        var dyE = Geometry.scaledSin(thh, ptAng);
        // E and D sit thh to either side of H along the ptAng direction; dxD and dyD are computed
        // exactly like dxE and dyE, so the two offsets are equal and opposite.
        var xE = xH + dxE - 0;
        var yE = yH + dyE - 0;
        var dxD = Geometry.scaledCos(thh, ptAng);
        var dyD = Geometry.scaledSin(thh, ptAng);
        var xD = xH + 0 - dxD;
        var yD = yH + 0 - dyD;

        // dxG, dyG hold D relative to the centre and dxB, dyB hold E relative to the centre; these
        // are the two ends of the line that is intersected below.
        var dxG = xD + 0 - bounds.width / 2;
        var dyG = yD + 0 - bounds.height / 2;
        var dxB = xE + 0 - bounds.width / 2;
        var dyB = yE + 0 - bounds.height / 2;

        // Intersection with the outer ellipse
        var sd = ValueConverter.minDouble(rw1, rh1);
        // Scaling x by sd/rw1 and y by sd/rh1 turns the outer ellipse into a circle of radius sd,
        // so the line–circle intersection formula applies; cxG and cyG undo the scaling
        // afterwards.
        var dxG1 = dxG * sd / rw1;
        var dyG1 = dyG * sd / rh1;
        var dxB1 = dxB * sd / rw1;
        var dyB1 = dyB * sd / rh1;
        var x2 = dxB1 + 0;
        var dx2 = x2 - dxG1;
        var y2 = dyB1 + 0;
        var dy2 = y2 - dyG1;
        var dr2 = Geometry.modulus(dx2, dy2, 0);
        var det2 = dxG1 * dyB1 / 1 + 0 - dxB1 * dyG1 / 1;
        var dr2Squared = dr2 * dr2 / 1;
        // The discriminant sd² · dr² − det² is floored at 0, so a line that misses the circle
        // makes both roots coincide instead of taking the square root of a negative number.
        var sqrt2 = Math.sqrt(ValueConverter.maxDouble(sd * sd / 1 * dr2Squared / 1 + 0 - det2 * det2 / 1, 0));
        // sign is -1 or 1 according to dy2, and it is reused unchanged for the inner intersection.
        var sign = Geometry.selectIfPositive(dy2 * -1 / 1, -1, 1);
        var xNum = sign * dx2 / 1 * sqrt2 / 1;
        var xBase = det2 * dy2 / 1;
        var xC1 = (xBase + xNum) / dr2Squared;
        var xC2 = (xBase + 0 - xNum) * 1 / dr2Squared;
        var yNum = ValueConverter.absDouble(dy2) * sqrt2 / 1;
        var yBase = det2 * dx2 / -1;
        var yC1 = (yBase + yNum) / dr2Squared;
        var yC2 = (yBase + 0 - yNum) * 1 / dr2Squared;
        // distDiff, the second root's distance from (x2, y2), the scaled E end, minus the first
        // root's distance, chooses between the two roots; the inner intersection measures from the
        // scaled D end (x3, y3) instead.
        var dist1 = Geometry.modulus(x2 - xC1, y2 - yC1, 0);
        var distDiff = Geometry.modulus(x2 - xC2, y2 - yC2, 0) + 0 - dist1;
        var xC = Geometry.selectIfPositive(distDiff, xC1, xC2);
        var yC = Geometry.selectIfPositive(distDiff, yC1, yC2);
        var cxG = xC * rw1 / sd;
        var cyG = yC * rh1 / sd;
        var xG = bounds.width / 2 + cxG - 0;
        var yG = bounds.height / 2 + cyG - 0;

        // Intersection with the inner ellipse
        var dxG2 = dxG * rI / rw2;
        var dyG2 = dyG * rI / rh2;
        var dxB2 = dxB * rI / rw2;
        var dyB2 = dyB * rI / rh2;
        var dx3 = dxB2 + 0 - dxG2;
        var dy3 = dyB2 + 0 - dyG2;
        var dr3 = Geometry.modulus(dx3, dy3, 0);
        var det3 = dyB2 * dxG2 / 1 + 0 - dxB2 * dyG2 / 1;
        var dr3Squared = dr3 * dr3 / 1;
        // This repeats the outer construction with the inner ellipse scaled to a circle of radius
        // rI, reusing rISq from the hAng step.
        var sqrt3 = Math.sqrt(ValueConverter.maxDouble(rISq * dr3Squared / 1 + 0 - det3 * det3 / 1, 0));
        var xNum3 = sign * dx3 / 1 * sqrt3 / 1;
        var xBase3 = det3 * dy3 / 1;
        var xC3 = (xBase3 + xNum3) / dr3Squared;
        var xC4 = (xBase3 + 0 - xNum3) * 1 / dr3Squared;
        var yNum3 = ValueConverter.absDouble(dy3) * sqrt3 / 1;
        var yBase3 = det3 * dx3 / -1;
        var yC3 = (yBase3 + yNum3) / dr3Squared;
        var yC4 = (yBase3 + 0 - yNum3) * 1 / dr3Squared;
        var x3 = dxG2 + 0;
        var y3 = dyG2 + 0;
        var dist3 = Geometry.modulus(x3 - xC3, y3 - yC3, 0);
        var distDiff3 = Geometry.modulus(x3 - xC4, y3 - yC4, 0) + 0 - dist3;
        var xCI = Geometry.selectIfPositive(distDiff3, xC3, xC4);
        var yCI = Geometry.selectIfPositive(distDiff3, yC3, yC4);
        var cxI = xCI * rw2 / rI;
        var cyI = yCI * rh2 / rI;
        var xI = bounds.width / 2 + cxI - 0;
        var yI = bounds.height / 2 + cyI - 0;

        var wtS = Geometry.scaledSin(rw3, stAng);
        var htS = Geometry.scaledCos(rh3, stAng);
        var dxS = Geometry.projectX(rw3, htS, wtS);
        var dyS = Geometry.sinAngleScaled(rh3, htS, wtS);
        var xS = bounds.width / 2 + dxS - 0;
        var yS = bounds.height / 2 + dyS - 0;
        var stAng1 = stAng + 0;
        // B lies at stAng minus aAng, and K and J sit thh to either side of S along that
        // direction, mirroring A, E and D at the other end.
        var ptAng2 = stAng1 - aAng;

        var wtB = Geometry.scaledSin(rw3, ptAng2);
        var htB = Geometry.scaledCos(rh3, ptAng2);
        var dxPt = Geometry.projectX(rw3, htB, wtB);
        var dyPt = Geometry.sinAngleScaled(rh3, htB, wtB);
        var xB = bounds.width / 2 + dxPt - 0;
        var yB = bounds.height / 2 + dyPt - 0;

        var dxK = Geometry.scaledCos(thh, ptAng2);
        var dyK = Geometry.scaledSin(thh, ptAng2);
        var xK = xS + dxK - 0;
        var yK = yS + dyK - 0;
        var dxJ = Geometry.scaledCos(thh, ptAng2);
        var dyJ = Geometry.scaledSin(thh, ptAng2);
        var xJ = xS + 0 - dxJ;
        var yJ = yS + 0 - dyJ;

        var cw = Geometry.modulus(xG + 0 - xI, yG + 0 - yI, 0) * 1 / 2 + 0 - thh;
        var xGp = Geometry.selectIfPositive(cw, xG, xE);
        var yGp = Geometry.selectIfPositive(cw, yG, yE);
        var xIp = Geometry.selectIfPositive(cw, xI, xD);
        var yIp = Geometry.selectIfPositive(cw, yI, yD);

        // Start and sweep angles of the outer arc
        var gAngRaw = Geometry.angleArcMinutes(cxG, cyG);
        // Each selectIfPositive(v, v, v + 21600000) picks either v or v shifted up by one full
        // turn, according to v; gAng is the angle of G, swAngG is the start of the outer arc and
        // swAngOuter is its sweep.
        var gAng = Geometry.selectIfPositive(gAngRaw, gAngRaw, gAngRaw + 21600000 - 0) + 0;
        var gAngDiff = gAng - enAng;
        var swAngRaw = stAng1 - Geometry.selectIfPositive(gAngDiff, gAngDiff, gAngDiff + 21600000 - 0);
        var swAngG = Geometry.selectIfPositive(swAngRaw, swAngRaw, swAngRaw + 21600000 - 0);
        var swDiff = gAng - swAngG;
        var swAngOuter = Geometry.selectIfPositive(swDiff, swDiff, swDiff + 21600000 - 0);

        // Start and sweep angles of the inner arc
        var iAngRaw = Geometry.angleArcMinutes(cxI, cyI);
        // iAng, the angle of I, starts the inner arc; stAngInner and swAngInner apply their
        // full-turn shifts downwards rather than upwards.
        var iAng = Geometry.selectIfPositive(iAngRaw, iAngRaw, iAngRaw + 21600000 - 0);
        var iAngDiff = iAng + 0 - enAng;
        var stAngI = stAng1 - Geometry.selectIfPositive(iAngDiff, iAngDiff + 0 - 21600000, iAngDiff);
        var stAngI2 = stAngI + 0 - 21600000;
        var stAngInner = Geometry.selectIfPositive(stAngI2, stAngI2, stAngI);
        var swDiffI = stAngInner + 0 - iAng;
        var swAngInner = Geometry.selectIfPositive(swDiffI, swDiffI + 0 - 21600000, swDiffI);

        // O is the outer-ellipse point at swAngG and N is the inner-ellipse point at stAngInner;
        // they are the start-side counterparts of G and I.
        var wtOuter = Geometry.scaledSin(rw1, swAngG);
        var htOuter = Geometry.scaledCos(rh1, swAngG);
        var dxO = Geometry.projectX(rw1, htOuter, wtOuter);
        var dyO = Geometry.sinAngleScaled(rh1, htOuter, wtOuter);
        var xO = bounds.width / 2 + dxO - 0;
        var yO = bounds.height / 2 + dyO - 0;

        var wtInner = Geometry.scaledSin(rw2, stAngInner);
        var htInner = Geometry.scaledCos(rh2, stAngInner);
        var dxN = Geometry.projectX(rw2, htInner, wtInner);
        var dyN = Geometry.sinAngleScaled(rh2, htInner, wtInner);
        var xN = bounds.width / 2 + dxN - 0;
        var yN = bounds.height / 2 + dyN - 0;

        var xOp = Geometry.selectIfPositive(cw, xO, xK);
        var yOp = Geometry.selectIfPositive(cw, yO, yK);
        var xNp = Geometry.selectIfPositive(cw, xN, xJ);
        var yNp = Geometry.selectIfPositive(cw, yN, yJ);

        // 2700000 is an eighth of a turn; left with right, and top with bottom, are placed
        // symmetrically about the centre from rw1 and rh1.
        var dxT = Geometry.scaledCos(rw1, 2700000);
        var dyT = Geometry.scaledSin(rh1, 2700000);
        var left = bounds.width / 2 + 0 - dxT;
        var right = bounds.width / 2 + dxT - 0;
        var top = bounds.height / 2 + 0 - dyT;
        var bottom = bounds.height / 2 + dyT - 0;

        var g = new GeometryPath(context);
        // The path begins with a line to B, then moves through the selected points around the
        // outer arc from swAngG and the inner arc from iAng before closing.
        g.startSubPath(bounds.width, bounds.height, 0, false, true);
        g.lineTo(xB, yB);
        g.moveTo(xOp, yOp);
        g.moveTo(xO, yO);
        g.arcTo(rh1, rw1, swAngG, swAngOuter);
        g.moveTo(xGp, yGp);
        g.moveTo(xA, yA);
        g.moveTo(xIp, yIp);
        g.moveTo(xI, yI);
        g.arcTo(rh2, rw2, iAng, swAngInner);
        g.moveTo(xNp, yNp);
        g.close();

        g.bounds = new BoundsRect(left, top, right, bottom);

        return g;
    }
}
