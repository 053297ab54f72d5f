package app.codec2;

import java.math.BigInteger;

/**
 * The constants of a GLV endomorphism's scalar split: lambda, the basis vectors (a1, b1) and
 * (a2, b2) of the lattice, and g1, g2 with their bit count, which round k * g / 2^bits.
 */
public final class SplitParams {
    public final BigInteger lambda;
    public final BigInteger a1;
    public final BigInteger b1;
    public final BigInteger a2;
    public final BigInteger b2;
    public final BigInteger g1;
    public final BigInteger g2;
    public final int bits;

    public SplitParams(BigInteger lambda, BigInteger a1, BigInteger b1, BigInteger a2, BigInteger b2,
            BigInteger g1, BigInteger g2, int bits) {
        this.lambda = lambda;
        this.a1 = a1;
        this.b1 = b1;
        this.a2 = a2;
        this.b2 = b2;
        this.g1 = g1;
        this.g2 = g2;
        this.bits = bits;
    }
}
