package app.chart;

import app.codec2.StringUtil;

/**
 * Reads the protected values of a VBA project's PROJECT stream (CMG, DPB, GC): hex text holding
 * bytes in the project stream's data encryption (a seed byte, the version and project key
 * under it, a few ignored bytes, a 4-byte length, then the data), each byte masked with the sum
 * of the previous encrypted byte but one and the previous plain byte.
 */
public final class ByteDecoder {
    private ByteDecoder() {
    }

    /** The plain data of the hex text (without its quotes). */
    public static byte[] decodeBytes(String hex) {
        byte[] data = StringUtil.hexToBytes(hex);
        int seed = data[0] & 0xFF;
        int versionEnc = data[1] & 0xFF;
        int projectKeyEnc = data[2] & 0xFF;
        int[] state = {seed ^ projectKeyEnc, projectKeyEnc, versionEnc};
        int pos = 3;
        for (int i = 0; i < (seed & 6) / 2; i++) {
            next(data[pos++], state);
        }
        int length = 0;
        for (int i = 0; i < 4; i++) {
            length |= next(data[pos++], state) << (8 * i);
        }
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = (byte) next(data[pos++], state);
        }
        return result;
    }

    /** state: last plain byte, last encrypted byte, the encrypted byte before it. */
    private static int next(byte encrypted, int[] state) {
        int value = encrypted & 0xFF;
        int plain = (value ^ (state[2] + state[0])) & 0xFF;
        state[2] = state[1];
        state[1] = value;
        state[0] = plain;
        return plain;
    }
}
