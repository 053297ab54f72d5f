package app.codec2;

import java.math.BigInteger;

/**
 * The domain of a discrete-logarithm key: the prime modulus p, the generator g and the order q
 * of the subgroup g generates. Callers read the modulus also as prime or modulus, and the
 * generator also as generator or base.
 */
public final class DsaGroup {
    public final BigInteger p;
    public final BigInteger g;
    public final BigInteger q;
    public final BigInteger prime;
    public final BigInteger modulus;
    public final BigInteger generator;
    public final BigInteger base;

    public DsaGroup(BigInteger p, BigInteger g, BigInteger q) {
        this.p = p;
        this.g = g;
        this.q = q;
        this.prime = p;
        this.modulus = p;
        this.generator = g;
        this.base = g;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DsaGroup)) {
            return false;
        }
        DsaGroup other = (DsaGroup) obj;
        return p.equals(other.p) && g.equals(other.g) && (q == null ? other.q == null : q.equals(other.q));
    }

    @Override
    public int hashCode() {
        return p.hashCode() ^ g.hashCode() ^ (q == null ? 0 : q.hashCode());
    }
}
