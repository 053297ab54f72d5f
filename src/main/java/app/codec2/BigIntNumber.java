/*
 * Adapts a BigInteger to the BigNumber interface, taking both equality and hashing from the
 * wrapped value.
 */
package app.codec2;

import java.math.BigInteger;

/**
 * Wrapper to convert BigInteger to BigNumber.
 */
public final class BigIntNumber implements BigNumber {
    public final BigInteger value;

    public BigIntNumber(BigInteger value) {
        this.value = value;
    }

    @Override
    public final BigInteger getBigValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) return true;
        if (!(other instanceof BigIntNumber)) return false;
        BigIntNumber number = (BigIntNumber) other;
        // equals and hashCode call methods on value, so value must be non-null; only another
        // BigIntNumber can compare equal.
        return this.value.equals(number.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final int getIntValue() {
        return 1;
    }
}
