/*
 * Derives an ellipse's orientation and two radii from a conic built out of a weight and an affine
 * matrix. ArcPathBuilder reads startAngle and both radii, and reuses normalizeAngle so endpoint
 * angles share this convention.
 */
package f.g.b.yf0.arc;

import f.g.b.yf0.geom.Conic;
import app.graphics.brush.AffineMatrix;

public class ArcParams {

    public final double startAngle;
    public final double radiusX;

    public final double radiusY;

    public ArcParams(float currentWeight, AffineMatrix currentMatrix) {

        Conic conic = Conic.fromMatrix(currentWeight, currentMatrix);

        // Half the atan2 of p against d − q, mirrored by normalizeAngle and taken from π/2,
        // becomes startAngle.
        double controlAngle = Math.atan2(conic.p, conic.d - conic.q) / 2;
        startAngle = Math.PI / 2 - normalizeAngle(controlAngle);

        double cos = Math.cos(this.startAngle);
        double sin = Math.sin(this.startAngle);

        // conic coefficients after rotating onto its principal axes
        double rotatedA = conic.d * cos * cos + conic.p * cos * sin + conic.q * sin * sin;
        double rotatedC = conic.d * sin * sin - conic.p * cos * sin + conic.q * cos * cos;

        double numerator = -conic.prop * -4.0 * rotatedA * rotatedC;
        double denominator = 4.0 * rotatedA;
        // Cancelling terms, radiusX is sqrt(prop / rotatedC) and radiusY is sqrt(prop / rotatedA):
        // prop 4, rotatedA 1 and rotatedC 4 give radii 1 and 2; a negative ratio gives NaN.
        radiusX = Math.sqrt(numerator / (denominator * rotatedC * rotatedC));
        radiusY = Math.sqrt(numerator / (denominator * rotatedA * rotatedC));
    }

    /**
     * Moves a negative angle up by 2π, then returns 2π minus it: −π/2 becomes π/2, and 0 becomes
     * 2π rather than 0.
     */
    public double normalizeAngle(double startAngle) {
        if (startAngle < 0) {
            startAngle += Math.PI * 2;
        }
        return Math.PI * 2 - startAngle;
    }
}
