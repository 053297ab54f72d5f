package app.codec2;

import java.math.BigInteger;

/**
 * A big integer value, also readable as an int.
 */
public interface BigNumber {
    BigInteger getBigValue();

    int getIntValue();
}
