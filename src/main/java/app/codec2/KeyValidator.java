package app.codec2;

import java.math.BigInteger;

/** Checks an RSA public key before it is used: an odd modulus and an odd exponent above one. */
public final class KeyValidator {
    public static void validate(BigInteger modulus, BigInteger publicExponent) {
        if (!modulus.testBit(0)) {
            throw new IllegalArgumentException("RSA modulus is even");
        }
        if (!publicExponent.testBit(0) || publicExponent.compareTo(BigInteger.ONE) <= 0) {
            throw new IllegalArgumentException("RSA publicExponent is even");
        }
    }
}
