/*
 * Recognizes escape sequences one byte at a time. Each call checks whether next may follow the
 * bytes already held in buffer at position i, and returns false as soon as it cannot. On the byte
 * that completes a sequence, it sets isFinal[0] and puts the resulting mode in mode[0].
 */
package app.charset;

public class Iso2022JpEscapeDetector extends CharsetModes {
    /**
     * isFinal and mode are one-element arrays used as out-parameters. isFinal[0] is cleared on
     * every call, while mode[0] is written only when a sequence completes, so it is meaningful
     * only when isFinal[0] is true.
     */
    @Override
    public boolean matchEscape(byte[] buffer, int i, byte next, boolean[] isFinal, CharsetMode[] mode) {
        // Recognized escape sequences:
        // ESC $ @, ESC $ B, ESC $ ( D - JIS X 0208 mode
        // ESC ( B, ESC ( H, ESC ( J   - ASCII mode
        // ESC ( I                     - JIS X 0201 mode
        isFinal[0] = false;
        // i is the number of bytes already matched, so buffer[0] to buffer[i-1] must hold them.
        // Any i above 3 fails.
        switch (i) {
            case 0:
                if (next != 27) {
                    return false;
                }
                break;
            case 1:
                if (buffer[0] == 27 && (next == 36 || next == 40)) {
                    break;
                }
                return false;
            case 2:
                if (buffer[0] != 27) {
                    return false;
                }
                if (buffer[1] == 36) {
                    // A 40 here returns true with isFinal still false, because that sequence needs
                    // a fourth byte that case 3 checks.
                    if (next == 64 || next == 66 || next == 40) {
                        if (next != 40) {
                            isFinal[0] = true;
                            mode[0] = CharsetMode.JIS_X_0208;
                        }
                    } else {
                        return false;
                    }
                } else if (buffer[1] != 40) {
                    return false;
                } else if (next == 66 || next == 72 || next == 73 || next == 74) {
                    isFinal[0] = true;
                    if (next == 73) {
                        mode[0] = CharsetMode.JIS_X_0201;
                    } else {
                        mode[0] = CharsetMode.ASCII;
                    }
                } else {
                    return false;
                }
                break;
            case 3:
                // The whole three-byte prefix is checked again, so a buffer that holds any other
                // prefix is rejected here.
                if (buffer[0] != 27 || buffer[1] != 36 || buffer[2] != 40 || next != 68) {
                    return false;
                }
                isFinal[0] = true;
                mode[0] = CharsetMode.JIS_X_0208;
                break;
            default:
                return false;
        }
        return true;
    }
}
