/*
 * Exposes one value both as a BigInteger and as an int.
 */
package app.codec2;

import java.math.BigInteger;

public interface FrameSink {
    BigInteger getBigValue();
    int getIntValue();
}
