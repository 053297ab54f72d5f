/*
 * Helpers for ASN.1 sizing. One gives an upper bound on how many bytes an input stream can supply.
 * The other two give the byte counts of a tag identifier and of a length field.
 */
package app.codec2;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LengthCoder {
    public static final long maxMemory = Runtime.getRuntime().maxMemory();

    public static int availableBytes(InputStream in) {
        // For stream types that know their own size, that size is used. Every other case falls
        // through to the memory cap below.
        if (in instanceof Asn1InputStream) {
            return ((Asn1InputStream) in).size();
        } else if (in instanceof LimitedInputStream) {
            return ((LimitedInputStream) in).limit;
        } else if (in instanceof ByteArrayInputStream) {
            return ((ByteArrayInputStream) in).available();
        } else if (in instanceof FileInputStream) {
            FileInputStream fIn = (FileInputStream) in;
            try {
                long fileSize = fIn.getChannel().size();
                if (fileSize < Integer.MAX_VALUE) {
                    return (int) fileSize;
                }
            } catch (IOException e) {
                // ignore
            }
        }

        // This is the fallback, used also when a file is too large or its size can't be read: the
        // JVM's maximum memory, capped at Integer.MAX_VALUE.
        return maxMemory > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) maxMemory;
    }

    /**
     * Number of bytes needed for an identifier carrying the given tag number.
     */
    public static int varintSize(int value) throws IOException {
        // Tag numbers below 31 fit in the identifier byte itself, and numbers below 128 need one
        // more byte.
        if (value < 0x1F) {
            return 1;
        } else {
            if (value < 0x80) {
                return 2;
            }

            byte[] length = new byte[5];
            int index = length.length - 1;

            // One base-128 byte is counted for each 7 bits. Example: 128 gives 1 + 2 = 3, and
            // 16384 gives 1 + 3 = 4.
            do {
                value >>= 7;
                index--;
                length[index] = (byte) (value & 0x7F | 0x80);
            } while (value > 0x7F);

            return 1 + (length.length - index);
        }
    }

    /**
     * Number of bytes needed to encode the given length value.
     */
    public static int unsignedIntSize(int value) {
        // Any value not above 127 fits in one byte. Larger values take one count byte plus their
        // byte length: for example, 300 uses two bytes, so the result is 3.
        if (value > 127) {
            int size = 1;

            while ((value >>>= 8) != 0) {
                ++size;
            }

            int length = 1;
            for (int i = (size - 1) * 8; i >= 0; i -= 8) {
                ++length;
            }

            return length;
        }

        return 1;
    }
}
