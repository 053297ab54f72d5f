/*
 * Wraps integer bytes; the decimal form becomes (bitLength+7)/8 unsigned bytes, so 255 takes one
 * byte and 256 takes two.
 */
package app.codec2;

import java.math.BigInteger;

public final class IntegerValue extends BidiText {
    public IntegerValue(final byte[] bytes) {
        super(new BidiText.Source(bytes));
    }

    public IntegerValue(final String s) {
        super(new BidiText.Source(FixedBytes.asUnsignedByteArray((new BigInteger(s, 10).bitLength() + 7) / 8, new BigInteger(s, 10))));
    }
}
