/*
 * Each round uses a random base from BigIntRandom.randomInRange. A false provablyComposite means
 * every round passed, which is evidence of primality, not proof. A factor comes from a gcd when a
 * base shares a divisor with the candidate, or when a square root of one other than ±1 turns up.
 */
package app.codec2;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Miller-Rabin primality test that also reports a factor where one is found.
 */
public abstract class MillerRabin {

    public static final BigInteger ONE = BigInteger.valueOf(1);
    public static final BigInteger TWO = BigInteger.valueOf(2);

    static {
        BigInteger.valueOf(3);
    }

    public static final class PrimalityResult
    {
        public boolean provablyComposite;
        public BigInteger factor;

        public PrimalityResult(boolean provablyComposite, BigInteger factor)
        {
            this.provablyComposite = provablyComposite;
            this.factor = factor;
        }

        public static PrimalityResult withFactor(BigInteger factor) {
            return new PrimalityResult(true, factor);
        }
    }

    public static PrimalityResult testPrime(
            BigInteger  candidate,
            SecureRandom secle,
            int         count) {
        if (candidate.signum() <= 0 || candidate.bitLength() < 2) {
            throw new IllegalArgumentException("'candidate' must be non-null and >= 2");
        }

        if (count <= 0) {
            throw new IllegalArgumentException("'iterations' must be > 0");
        }

        // 2 and 3 are the only values of bit length 2, and both are prime; any larger even number
        // reports the factor 2.
        if (candidate.bitLength() == 2) {
            return new PrimalityResult(false, null);
        }

        if (!candidate.testBit(0)) {
            return PrimalityResult.withFactor(TWO);
        }

        BigInteger candidateSubOne = candidate.subtract(ONE);
        BigInteger candidateSubTwo = candidate.subtract(TWO);

        // Splits n - 1 as 2^s·r with r odd; for n = 13, 12 = 2²·3 gives s = 2 and r = 3.
        int s = 0;
        BigInteger nmo2 = candidateSubOne;
        while (!nmo2.testBit(s)) {
            ++s;
        }
        BigInteger r = nmo2.shiftRight(s);

        for (int i = 0; i < count; ++i) {
            BigInteger a = BigIntRandom.randomInRange(TWO, candidateSubTwo, secle);

            // A base that shares a divisor with the candidate gives a factor at once.
            BigInteger g = a.gcd(candidate);
            if (g.compareTo(ONE) > 0) {
                return PrimalityResult.withFactor(g);
            }

            BigInteger x1 = a.modPow(r, candidate);
            if (x1.equals(ONE) || x1.equals(candidateSubOne)) {
                continue;
            }

            boolean success = false;
            BigInteger x2 = x1;
            BigInteger last = x1;
            // Squares up to s - 1 times. Reaching n - 1 passes the round, and reaching 1 first
            // leaves x2 as a square root of 1 other than ±1.
            for (int jth = 1; jth < s; ++jth) {
                BigInteger breaktwo = x2.modPow(TWO, candidate);
                last = breaktwo;

                if (breaktwo.equals(candidateSubOne)) {
                    success = true;
                    break;
                }

                if (breaktwo.equals(ONE)) {
                    break;
                }

                x2 = breaktwo;
            }

            // On failure, x2 becomes a square root of 1 when one was found, and gcd(x2 - 1, n) can
            // expose a factor. For n = 15 and base 2: s = 1, r = 7, x1 = 128 mod 15 = 8 and 8² mod
            // 15 = 4, so x2 = 4 and gcd(3, 15) = 3.
            if (!success) {
                if (!last.equals(ONE)) {
                    BigInteger x3 = last.modPow(TWO, candidate);
                    if (x3.equals(ONE)) {
                        x3 = last;
                    }
                    x2 = x3;
                }

                BigInteger x3gcd = x2.subtract(ONE).gcd(candidate);
                if (x3gcd.compareTo(ONE) > 0) {
                    return PrimalityResult.withFactor(x3gcd);
                }

                return new PrimalityResult(true, null);
            }
        }

        return new PrimalityResult(false, null);
    }
}
