package app.codec2;

import java.math.BigInteger;
import java.security.SecureRandom;

/** Random BigIntegers within a range. */
public final class BigIntRandom {
    private BigIntRandom() {
    }

    /** A uniformly chosen value in [min, max]; min itself when the range holds one value. */
    public static BigInteger randomInRange(BigInteger min, BigInteger max, SecureRandom random) {
        int cmp = min.compareTo(max);
        if (cmp >= 0) {
            if (cmp > 0) {
                throw new IllegalArgumentException("'min' may not be greater than 'max'");
            }
            return min;
        }
        BigInteger span = max.subtract(min);
        BigInteger r;
        do {
            r = new BigInteger(span.bitLength(), random);
        } while (r.compareTo(span) > 0);
        return r.add(min);
    }
}
