/*
 * Pads a block with a run of bytes whose low bit differs from the data before it, and on removal
 * counts the trailing run of equal bytes; init takes no use of the random source.
 */
package app.codec2;

import com.aspose.words.internal.zzZ5W;

import java.security.SecureRandom;

public final class BitPadding implements Padding {
    @Override
    public final int addPadding(byte[] data, int offset) {
        int count = data.length - offset;
        // True when the low bit of the byte before the padding is set; with offset 0 there is no
        // such byte, so the array's last byte is tested instead. Example: 0x03 yields padding
        // 0x00, 0x02 yields 0xFF.
        boolean hasLastBitZero = offset > 0
            ? ((data[offset - 1] & 1) != 0) : ((data[data.length - 1] & 1) != 0);
        byte paddingByte = (byte)(hasLastBitZero ? 0 : 255);
        for (int i = offset; i < data.length; i++) {
            data[i] = paddingByte;
        }
        return count;
    }

    @Override
    public final int padCount(byte[] data) throws zzZ5W {
        byte currentByte = data[data.length - 1];
        int j = data.length - 1;
        // Walks back over the run of bytes equal to the last one, so the result is at least 1 and
        // a block of identical bytes gives its full length.
        while (j > 0 && data[j - 1] == currentByte) {
            j--;
        }
        return data.length - j;
    }

    @Override
    public final void init(SecureRandom random) throws IllegalArgumentException {
    }
}
