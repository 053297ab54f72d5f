package app.codec2;

/** Checks of points handed in from outside, e.g. a curve's generator. */
public final class PointValidation {
    private PointValidation() {
    }

    /**
     * The point, taken onto curve if it was made on an equal curve object and normalized; it must
     * be finite and on the curve.
     */
    public static ECPoint validatePoint(EcCurve curve, ECPoint point) {
        if (point == null) {
            throw new NullPointerException("point");
        }
        if (point.curve != curve && !point.isInfinity()) {
            if (!curve.equalsCurve(point.curve)) {
                throw new IllegalArgumentException("Point must be on the same curve");
            }
            ECPoint affine = point.normalize();
            point = curve.createPoint(affine.getXCoord().toBigInteger(), affine.getYCoord().toBigInteger());
        }
        point = point.normalize();
        if (point.isInfinity()) {
            throw new IllegalArgumentException("Point at infinity");
        }
        if (!point.isValid()) {
            throw new IllegalArgumentException("Point not on curve");
        }
        return point;
    }
}
