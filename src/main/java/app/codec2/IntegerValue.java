package app.codec2;

import java.math.BigInteger;

public final class IntegerValue extends BackgroundExtList {
    public IntegerValue(final byte[] bytes) {
        super(new BackgroundExtList.BigValue(bytes));
    }

    /**
     * The string is parsed as base 10, and invalid text throws NumberFormatException.
     */
    public IntegerValue(final String s) {
        super(new BackgroundExtList.BigValue(BigNumbers.fromBigInteger(new BigInteger(s, 10))));
    }
}
