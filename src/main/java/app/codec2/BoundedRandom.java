/*
 * Draws random integers from 1 to bound minus 1 by rejection sampling from the given SecureRandom.
 */
package app.codec2;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class BoundedRandom implements ResourceMarker {

    public static final BigInteger ZERO = BigInteger.valueOf(0);

    public SecureRandom random;

    //Upper bound for random number
    public BigInteger bound;

    public final BigInteger nextBelowBound() {
        int maxLength = bound.bitLength();
        BigInteger tmp = new BigInteger(maxLength, random);
        // Zero and values at or above bound are redrawn; with bound 10 (4 bits), draws of 0 to 15
        // are kept only when they fall in 1 to 9.
        while (tmp.equals(ZERO) || tmp.compareTo(bound) >= 0) {
            tmp = new BigInteger(maxLength, random);
        }
        return tmp;
    }

}
