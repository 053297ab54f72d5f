/*
 * Builds the outline of a band between two concentric ellipses that ends in a pointed head, sized
 * to the frame held in the shape context. getPaths first clamps the adjust values. It then derives
 * outer, inner and middle radii from the frame and the band thickness, and places the head tip
 * with a corner on each side of it. Next it intersects the line through those corners with the
 * outer and inner ellipses to find where the band meets the head. It returns one closed subpath
 * with a bounds rectangle centred on the frame.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class ComplexArcShape extends PresetGeometry {
  public ComplexArcShape(ShapeTransform context) {
    super(context);
  }
  
  @Override
  public void initAdjustValues(Geometry.Adjustable target) {
    // These defaults are stored as given; getPaths clamps each value every time it reads it, so
    // stored values may be out of range.
    Geometry.AdjustValues adjustValues = (Geometry.AdjustValues) target;
    adjustValues.values.add("adj1", 12500.d);
    adjustValues.values.add("adj2", -1142319.d);
    adjustValues.values.add("adj3", 1142319.0);
    adjustValues.values.add("adj4", 10800000.d);
    adjustValues.values.add("adj5", 12500.d);
  }
  
  @Override
  public GeometryPath getPaths() {
    ComplexArcShape other = this;
    
    double adj5 = Geometry.clamp(0.0, ((Geometry.AdjustValues) other.getAdjustValues()).getAdjust("adj5"), 25000.d);
    // adj1 is capped at twice adj5, so th is at most 2*thh and th2 never exceeds thh; this keeps
    // rw1 and rh1 at or below half the frame width and height.
    double adj1 = Geometry.clamp(0.0, ((Geometry.AdjustValues) other.getAdjustValues()).getAdjust("adj1"), adj5 * 2.d / 1.d);
    // adj3 supplies the end angle and adj4 the start angle, both clamped to just under 2.16E07;
    // the end angle's lower limit is 1 rather than 0.
    double enAng = Geometry.clamp(1.d, ((Geometry.AdjustValues) other.getAdjustValues()).getAdjust("adj3"), 2.1599999E07);
    double stAng = Geometry.clamp(0.d, ((Geometry.AdjustValues) other.getAdjustValues()).getAdjust("adj4"), 2.1599999E07);
    
    // arc thickness and arrow head half width
    double th = ValueConverter.minDouble(other.context.size.height, other.context.size.width) * adj1 / 100000.d;
    double thh = ValueConverter.minDouble(other.context.size.height, other.context.size.width) * adj5 / 100000.d;
    // Worked with a 1000 x 1000 frame and default adjusts: th = thh = 125 and th2 = 62.5, giving
    // rw1 = 437.5, rw2 = 312.5 and rw3 = 375, so the middle radius lies halfway between outer and
    // inner.
    double th2 = th * 1.d / 2.d;
    // outer, inner and middle radii
    double rw1 = other.context.size.width / 2.d + th2 - thh;
    double rh1 = other.context.size.height / 2.d + th2 - thh;
    double rw2 = rw1 + 0.d - th;
    double rh2 = rh1 + 0.d - th;
    double rw3 = rw2 + th2 - 0.d;
    double rh3 = th2 + rh2 - 0.d;
    
    // arrow head tip
    double wtH = Geometry.scaledSin(rw3, enAng);
    double htH = Geometry.scaledCos(rh3, enAng);
    double dxH = Geometry.projectX(rw3, htH, wtH);
    double dyH = Geometry.sinAngleScaled(rh3, htH, wtH);
    // Helper offsets are relative to the centre and are moved to frame coordinates by adding half
    // the frame size; points A, E and D below follow the same pattern with other radii and angles.
    double xH = other.context.size.width / 2.d + dxH - 0.d;
    double yH = other.context.size.height / 2.d + dyH - 0.d;
    
    // rI turns the inner ellipse into a circle further down, and its square u3 is reused there as
    // that circle's radius squared.
    double rI = ValueConverter.minDouble(rw2, rh2);
    double u1 = dxH * dxH / 1.d;
    double u2 = dyH * dyH / 1.d;
    double u3 = rI * rI / 1.d;
    double u4 = u1 + 0.d - u3;
    double u13 = Geometry.angleArcMinutes(1.d,
        (1.d + Math.sqrt(1.d - (u2 + 0.d - u3) * u4 / u1 * 1.d / u2)) / (u4 * 1.d / dxH * 1.d / dyH));
    // Each selectIfPositive here is given a value and the same value plus 2.16E07, so a result
    // that fails the test is shifted up by that constant, both before and after enAng is
    // subtracted.
    double u16 = Geometry.selectIfPositive(u13, u13, u13 + 2.16E07 - 0.d) + 0.d - enAng;
    double u18 = Geometry.selectIfPositive(u16, u16, u16 + 2.16E07 - 0.d);
    // In the clamp below, -|adj2| is held between the negated head limit and 0, so the offset is
    // minus the smaller of the two magnitudes and ptAng never exceeds enAng; adj2's sign is
    // dropped, so the default -1142319 acts as 1142319.
    double u18Shifted = u18 + 0.d;
    // angle of the arrow point, limited by adj2
    double ptAng = enAng + Geometry.clamp(
        ValueConverter.absDouble(Geometry.selectIfPositive(u18Shifted - 1.08E07, u18Shifted - 2.16E07, u18)) * -1.d / 1.d,
        ValueConverter.absDouble(((Geometry.AdjustValues) other.getAdjustValues()).getAdjust("adj2")) * -1.d / 1.d, 0.d) - 0.d;
    
    double wtA = Geometry.scaledSin(rw3, ptAng);
    double htA = Geometry.scaledCos(rh3, ptAng);
    double dxA = Geometry.projectX(rw3, htA, wtA);
    double dyA = Geometry.sinAngleScaled(rh3, htA, wtA);
    double xA = other.context.size.width / 2.d + dxA - 0.d;
    double yA = other.context.size.height / 2.d + dyA - 0.d;
    
    // E uses the outer radii and D the inner radii at the same start angle, so together they form
    // the band's start edge.
    double wtE = Geometry.scaledSin(rw1, stAng);
    double htE = Geometry.scaledCos(rh1, stAng);
    double dxE = Geometry.projectX(rw1, htE, wtE);
    double dyE = Geometry.sinAngleScaled(rh1, htE, wtE);
    double xE = other.context.size.width / 2.d + dxE - 0.d;
    double yE = other.context.size.height / 2.d + dyE - 0.d;
    
    double wtD = Geometry.scaledSin(rw2, stAng);
    double htD = Geometry.scaledCos(rh2, stAng);
    double dxD = Geometry.projectX(rw2, htD, wtD);
    double dyD = Geometry.sinAngleScaled(rh2, htD, wtD);
    double xD = other.context.size.width / 2.d + dxD - 0.d;
    double yD = other.context.size.height / 2.d + dyD - 0.d;
    
    double dxG = Geometry.scaledCos(thh, ptAng);
    double dyG = Geometry.scaledSin(thh, ptAng);
    double xG = xH + dxG - 0.d;
    double yG = yH + dyG - 0.d;
    // dxB and dyB repeat the dxG and dyG calls, so G and B sit on opposite sides of H at the same
    // offset.
    double dxB = Geometry.scaledCos(thh, ptAng);
    double dyB = Geometry.scaledSin(thh, ptAng);
    double xB = xH + 0.d - dxB;
    double yB = yH + 0.d - dyB;
    
    // The intersection steps work relative to the centre, so B and G are moved back by half the
    // frame size.
    double sx1 = xB + 0.d - other.context.size.width / 2.d;
    double sy1 = yB + 0.d - other.context.size.height / 2.d;
    double sx2 = xG + 0.d - other.context.size.width / 2.d;
    double sy2 = yG + 0.d - other.context.size.height / 2.d;
    
    // intersection with the outer ellipse
    double rO = ValueConverter.minDouble(rw1, rh1);
    // Scaling x by rO/rw1 and y by rO/rh1 turns the outer ellipse into a circle of radius rO,
    // where the line–circle intersection is solved directly; sdxF and sdyF scale the result back.
    double x1O = sx1 * rO / rw1;
    double y1O = sy1 * rO / rh1;
    double x2O = sx2 * rO / rw1;
    double y2O = sy2 * rO / rh1;
    double dxO = x2O + 0.d - x1O;
    double dyO = y2O + 0.d - y1O;
    double dO = Geometry.distance3(dxO, dyO, 0.d);
    double bigDO = x1O * y2O / 1.d + 0.d - x2O * y1O / 1.d;
    double q4 = dO * dO / 1.d;
    // The square root's argument is rO squared times the squared chord length, minus bigDO
    // squared; maxDouble keeps it from going negative when the line passes outside the circle.
    double sdelO = Math.sqrt(ValueConverter.maxDouble(rO * rO / 1.d * q4 / 1.d + 0.d - bigDO * bigDO / 1.d, 0.d));
    double sdyO = Geometry.selectIfPositive(dyO * -1.d / 1.d, -1.d, 1.d);
    double q10 = sdyO * dxO / 1.d * sdelO / 1.d;
    double q11 = bigDO * dyO / 1.d;
    double dxF1 = (q11 + q10) / q4;
    double dxF2 = (q11 + 0.d - q10) * 1.d / q4;
    double q13 = ValueConverter.absDouble(dyO) * sdelO / 1.d;
    double q14 = bigDO * dxO / -1.d;
    double dyF1 = (q14 + q13) / q4;
    double dyF2 = (q14 + 0.d - q13) * 1.d / q4;
    double q20 = Geometry.distance3(x2O + 0.d - dxF1, y2O + 0.d - dyF1, 0.d);
    // q22 is the difference between the distances from the G end to the two candidate points, and
    // its sign decides which candidate becomes F.
    double q22 = Geometry.distance3(x2O + 0.d - dxF2, y2O + 0.d - dyF2, 0.d) + 0.d - q20;
    double dxF = Geometry.selectIfPositive(q22, dxF1, dxF2);
    double dyF = Geometry.selectIfPositive(q22, dyF1, dyF2);
    double sdxF = dxF * rw1 / rO;
    double sdyF = dyF * rh1 / rO;
    double xF = other.context.size.width / 2.d + sdxF - 0.d;
    double yF = other.context.size.height / 2.d + sdyF - 0.d;
    
    // intersection with the inner ellipse
    double x1I = sx1 * rI / rw2;
    double y1I = sy1 * rI / rh2;
    double x2I = sx2 * rI / rw2;
    double y2I = sy2 * rI / rh2;
    double dxI = x2I + 0.d - x1I;
    double dyI = y2I + 0.d - y1I;
    double dI = Geometry.distance3(dxI, dyI, 0.d);
    double bigDI = y2I * x1I / 1.d + 0.d - x2I * y1I / 1.d;
    double v4 = dI * dI / 1.d;
    double sdelI = Math.sqrt(ValueConverter.maxDouble(u3 * v4 / 1.d + 0.d - bigDI * bigDI / 1.d, 0.d));
    // dyI has the same sign as dyO because, for positive radii, both scale the same sy values by
    // positive factors, so the sign from the outer step serves here too.
    double v10 = sdyO * dxI / 1.d * sdelI / 1.d;
    double v11 = bigDI * dyI / 1.d;
    double dxC1 = (v11 + v10) / v4;
    double dxC2 = (v11 + 0.d - v10) * 1.d / v4;
    double v13 = ValueConverter.absDouble(dyI) * sdelI / 1.d;
    double v14 = bigDI * dxI / -1.d;
    double dyC1 = (v14 + v13) / v4;
    double dyC2 = (v14 + 0.d - v13) * 1.d / v4;
    double v20 = Geometry.distance3(x1I + 0.d - dxC1, y1I + 0.d - dyC1, 0.d);
    // Unlike the outer case, the candidate is chosen by its distance from the B end, x1I and y1I.
    double v22 = Geometry.distance3(x1I + 0.d - dxC2, y1I + 0.d - dyC2, 0.d) + 0.d - v20;
    double dxC = Geometry.selectIfPositive(v22, dxC1, dxC2);
    double dyC = Geometry.selectIfPositive(v22, dyC1, dyC2);
    double sdxC = dxC * rw2 / rI;
    double sdyC = dyC * rh2 / rI;
    double xC = other.context.size.width / 2.d + sdxC - 0.d;
    double yC = other.context.size.height / 2.d + sdyC - 0.d;
    
    // inner arc angles
    double ist0 = Geometry.angleArcMinutes(sdxC, sdyC);
    // istAng0 is C's angle; adding the wrapped difference back makes istAng equal stAng or stAng
    // plus 2.16E07, so the inner arc starts at D and its negative sweep iswAng ends at C.
    double istAng0 = Geometry.selectIfPositive(ist0, ist0, ist0 + 2.16E07 - 0.d);
    double isw1 = stAng + 0.d - istAng0;
    double iswAng0 = Geometry.selectIfPositive(isw1, isw1, isw1 + 2.16E07 - 0.d);
    double istAng = istAng0 + iswAng0 - 0.d;
    double iswAng = 0.d - iswAng0;
    
    // p5 is half the F–C distance minus thh; its sign decides whether the head's base corners are
    // F and C or G and B.
    double p5 = Geometry.distance3(xF + 0.d - xC, yF + 0.d - yC, 0.d) * 1.d / 2.d + 0.d - thh;
    double xGp = Geometry.selectIfPositive(p5, xF, xG);
    double yGp = Geometry.selectIfPositive(p5, yF, yG);
    double xBp = Geometry.selectIfPositive(p5, xC, xB);
    double yBp = Geometry.selectIfPositive(p5, yC, yB);
    
    // outer arc angles
    double en0 = Geometry.angleArcMinutes(sdxF, sdyF);
    // stAng0 works out to F's wrapped angle and swAng0 is the negated sweep, so the outer arc runs
    // from F back toward E.
    double sw0 = Geometry.selectIfPositive(en0, en0, en0 + 2.16E07 - 0.d) + 0.d - stAng;
    double swAng = Geometry.selectIfPositive(sw0, sw0 + 0.d - 2.16E07, sw0);
    double stAng0 = stAng + swAng - 0.d;
    double swAng0 = 0.d - swAng;
    
    double wtI = Geometry.scaledSin(rw3, stAng);
    double htI = Geometry.scaledCos(rh3, stAng);
    Geometry.projectX(rw3, htI, wtI);
    Geometry.sinAngleScaled(rh3, htI, wtI);
    
    // The bounds rectangle is centred on the frame and sized from rw1 and rh1 through the helpers
    // at a fixed angle.
    double idx = Geometry.scaledCos(rw1, 2.7E06);
    double idy = Geometry.scaledSin(rh1, 2.7E06);
    double il = other.context.size.width / 2.d + 0.d - idx;
    double ir = other.context.size.width / 2.d + idx - 0.d;
    double it = other.context.size.height / 2.d + 0.d - idy;
    double ib = other.context.size.height / 2.d + idy - 0.d;
    
    GeometryPath result = new GeometryPath(other.context);
    // Points are issued in the order E, D, inner arc, B', A, G', F, outer arc, and then the
    // subpath is closed.
    result.newSubpath(other.context.size.width, other.context.size.height, 0, false, true);
    result.lineTo(xE, yE);
    result.moveTo(xD, yD);
    result.arcTo(rh2, rw2, istAng, iswAng);
    result.moveTo(xBp, yBp);
    result.moveTo(xA, yA);
    result.moveTo(xGp, yGp);
    result.moveTo(xF, yF);
    result.arcTo(rh1, rw1, stAng0, swAng0);
    result.close();
    
    result.bounds = new BoundsRect(il, it, ir, ib);
    
    return result;
  }
}
