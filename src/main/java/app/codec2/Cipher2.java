/*
 * Declares a byte cipher with a name, single-byte and buffer processing, and a reset.
 */
package app.codec2;

import com.aspose.words.internal.zzZ63;

public interface Cipher2 {
    String name();

    byte process(byte input);

    int processBytes(byte[] input, int inOff, int len,
                     byte[] output, int outOff) throws zzZ63;

    void reset();
}
