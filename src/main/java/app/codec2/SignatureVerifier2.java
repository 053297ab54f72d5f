/*
 * Checks a message against a signature given as the integer pair r and s.
 */
package app.codec2;

import java.math.BigInteger;

public interface SignatureVerifier2 {
    boolean verify(byte[] message, BigInteger r, BigInteger s);
}
