/*
 * Multiplies a point by a signed scalar. A zero scalar or the point at infinity gives infinity,
 * subclasses supply multiplyAbs for the magnitude, a negative scalar negates the product, and the
 * result is checked before it is returned.
 */
package app.codec2;

import java.math.BigInteger;

public abstract class PointMultiplier {
    public final ECPoint multiply(ECPoint point, BigInteger scalar) {
        int sign = scalar.signum();
        if (sign == 0 || point.isInfinity()) {
            return point.curve.getInfinity();
        }
        ECPoint result = multiplyAbs(point, scalar.abs());
        if (sign <= 0) {
            result = result.negate();
        }
        ArrayUtil.requireValid(result);
        return result;
    }

    public abstract ECPoint multiplyAbs(ECPoint point, BigInteger scalar);
}
