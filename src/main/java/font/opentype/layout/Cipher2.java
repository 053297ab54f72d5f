/*
 * Decrypts bytes one at a time with a running 16-bit key: the constructor seeds state from type,
 * and each decrypt XORs the input byte with the key's high byte, then advances the key from that
 * input byte, so bytes must be fed in stream order.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;
import app.helpers.Calculations;

//
// Handles uncrypting of T1 binary parts
//
public class Cipher2 {
    public int state;

    /**
     * A type other than 0 or 1 leaves state at 0.
     */
    public Cipher2(int type) {
        switch (type) {
            case 1:
                {
                    state = 4330;
                    break;
                }
            case 0:
                {
                    state = 55665;
                    break;
                }
        }
    }

    public final byte decrypt(byte cipher) {
        byte plain = (byte) (ObjectConverter.toInt32((byte) (state >> 8), 6) ^ ObjectConverter.toInt32(cipher, 6));
        state = Calculations.sumScaleOffset(
                ObjectConverter.toInt32(cipher, 6),
                state,
                52845,
                22719) & 0xffff;
        return plain;
    }

}
