/*
 * Pairs a SecureRandom with parameter values; the constructor reads params2.second first, so a
 * null there fails before either field is set.
 */
package app.codec2;

import java.security.SecureRandom;

public final class RandomParams {
    public BigIntTriple params;
    public SecureRandom random;

    public RandomParams(SecureRandom random2, BigIntTriple params2) {
        params2.second.bitLength();
        this.random = random2;
        this.params = params2;
    }
}
