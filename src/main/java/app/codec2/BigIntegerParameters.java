package app.codec2;

import java.math.BigInteger;

/** A public value of a Diffie-Hellman or DSA group, with its group; the base class is passed false. */
public final class BigIntegerParameters extends ParameterHolder {
    public BigInteger value;

    public BigIntegerParameters(BigInteger value, DsaGroup group) {
        super(false, group);
        this.value = value;
    }
}
