/*
 * writeBytesWithLength puts a 16-bit little-endian length before the data and returns what
 * putBytes returns plus the 2 prefix bytes; swapBytePairs swaps neighbours in place, so {1,2,3,4}
 * becomes {2,1,4,3}.
 */
package app.codec.lzma;

import app.io.buffer.BufferSlice;

public class ChunkCodec {

    public static int writeBytesWithLength(int pos, byte[] data, BufferSlice out) {
        short length = (short) data.length;
        out.putUInt16LE(pos, length);
        int dataPos = pos + 2;
        return out.putBytes(dataPos, data, 0, data.length) + dataPos - pos;
    }

    public static byte[] swapBytePairs(byte[] bytes) {
        if (bytes == null) {
            // Null yields a fresh empty array rather than null.
            return new byte[0];
        }
        for (int i = 0; i < bytes.length; i += 2) {
            byte temp = bytes[i];
            bytes[i] = bytes[i + 1];
            bytes[i + 1] = temp;
        }
        return bytes;
    }
}
