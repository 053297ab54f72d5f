package app.crypto.cipher;

import java.util.zip.CRC32;

/**
 * The CRC-32 of a media item's bytes, which the image, audio and video collections keep as a
 * quick filter before comparing two items byte by byte.
 */
public final class Checksums {
    private Checksums() {
    }

    public static long compute(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }
}
