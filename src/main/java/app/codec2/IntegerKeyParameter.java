/*
 * Holds a BigInteger key value with its DSA group, passing true as the superclass's first
 * argument.
 */
package app.codec2;

import java.math.BigInteger;

public final class IntegerKeyParameter extends ParameterHolder {
    public BigInteger value;

    public IntegerKeyParameter(BigInteger value, DsaGroup group) {
        super(true, group);
        this.value = value;
    }
}
