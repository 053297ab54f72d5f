/*
 * Byte-level key helpers over fixed tables. rotateXor mixes two bytes and hashBits folds a byte
 * string into a 16-bit value. decryptStream XORs a buffer in place with a 16-byte key cycled by
 * position.
 */
package app.layout;

import app.codec2.ByteBuffer2;

public final class XorCodec {
    public static short[] shortKeys = new short[]{
            -7696, 7439, -13156, -31552, 4364, 3600, -3634, 12606,
            6258, -7879, -11249, -31495, 10252, -22166, 20163
    };
    public static short[] bitMasks = new short[]{
            -20740, 19929, -25678, 10053, 20106, -25324, 10761, 31585,
            -2366, -603, -5269, -14601, -25137, 11199, 17763, -30010,
            1453, 2906, 5812, 11624, 23248, 885, 1770, 3540,
            7080, 14160, 28320, -8896, -10167, -24397, 20807, -23922,
            21821, -21894, 17621, 28485, -8566, -21195, 19019, -27498,
            14605, 29210, -5341, -14745, -25361, 10751, 21502, -22532,
            24537, 18387, -28762, 3949, 7898, 15796, 31592, -2352,
            -18335, 24803, -15930, -27731, 14203, 28406, -8724, 17824,
            -29888, 1697, 3394, 6788, 13576, 27152, -21935, 17539,
            -30458, 557, 1114, 2228, 4456, 30388, -4760, -13583,
            -31293, 7079, 14158, 28316, 14128, 28256, -9024, -22111,
            17251, -31034, 7597, 13105, 26210, -13116, -30295, 883,
            1766, 3532, 4129, 8258, 16516, -32504, 4657, 9314,
            18628
    };
    public static byte[] byteKey = new byte[]{
            -69, -1, -1, -70, -1, -1, -71, Byte.MIN_VALUE,
            0, -66, 15, 0, -65, 15, 0
    };

    // XORs the two bytes and rotates the result right by one bit.
    public static byte rotateXor(byte a, byte b) {
        // 0x01 XOR 0x00 is 1, and rotating right moves its low bit to the top, giving 128, which
        // is returned as -128.
        int x = (byte) (a & 255 ^ b & 255) & 0xFF;
        x = (x << 7 | x >>> 1) % 256;
        return (byte) x;
    }

    // Folds the low seven bits of every byte into a 16-bit value using the mask table.
    public static short hashBits(byte[] bytes) {
        // The length picks the seed from shortKeys, so it must be 1 to 15; other lengths index
        // outside the table.
        short k = shortKeys[bytes.length - 1];
        // The mask index drops by one per bit across all bytes, so 15 bytes use 105 masks, indices
        // 104 down to 0.
        int si = 104;
        for (int i = bytes.length - 1; i >= 0; i--) {
            int v, j;
            byte b = bytes[i];
            for (j = 0; j < 7; j++) {
                v = b & 255;
                // Bit 6 is tested and then the byte is shifted left, so bits 6 down to 0 are
                // checked in that order.
                if ((v & 64) != 0) {
                    int ex = 65535 & bitMasks[si];
                    k = (short) (65535 & k ^ (short) ex);
                }

                b = (byte) (v << 1);
                si--;
            }
        }

        return k;
    }

    // XORs the stream with the key in place; zero bytes and bytes that would become zero stay untouched,
    // and the first length bytes are restored afterwards.
    public static void decryptStream(byte[] keyBytes, ByteBuffer2 buffer, int length) throws Exception {
        if (buffer == null) return;
        byte[] encrypted = new byte[length];
        buffer.setPosition(0L);
        buffer.read(encrypted, 0, encrypted.length);
        buffer.setPosition(0L);
        int i = 0;
        while (true) {
            if (buffer.getPosition() >= buffer.getLength()) {
                buffer.setPosition(0L);
                buffer.write(encrypted, 0, encrypted.length);
                return;
            }
            byte b = (byte) buffer.readByte();
            // keyBytes needs at least 16 entries, since the index wraps at 16.
            int ex = ((b & 255) ^ (keyBytes[i] & 255)) & 255;
            byte od = (byte) ex;
            if (b != 0 && od != 0) {
                // readByte moved past the byte, so the position steps back one to overwrite it.
                buffer.setPosition(buffer.getPosition() - 1L);
                buffer.writeByte((byte) ex);
            }
            // The key index advances for skipped bytes too, which keeps each key byte tied to its
            // position modulo 16.
            i++;
            i %= 16;
        }
    }
}
