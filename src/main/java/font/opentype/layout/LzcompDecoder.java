package font.opentype.layout;

import com.aspose.slides.exceptions.InvalidOperationException;

/**
 * Expands one LZCOMP block of a MicroType Express font: the inverse of
 * app.codec.lzma.Lz77Compressor (same 7168-byte preset window, same adaptive trees, bits most
 * significant first, right branch as 1).
 */
public final class LzcompDecoder {
    private static final int PRESET_SIZE = 2 * 32 * 96 + 4 * 256;

    private final byte[] data;
    private int bitPosition;

    private LzcompDecoder(byte[] data) {
        this.data = data;
    }

    private int readBit() {
        int index = bitPosition >> 3;
        if (index >= data.length) {
            throw new InvalidOperationException("LZCOMP data ends too early");
        }
        return data[index] >> (7 - (bitPosition++ & 7)) & 1;
    }

    /** Walks from the root to a leaf, then updates the tree as the encoder did after writing it. */
    private int readSymbol(WeightedTree tree) {
        int node = 1;
        while (tree.nodes[node].slot < 0) {
            node = readBit() != 0 ? tree.nodes[node].right : tree.nodes[node].left;
        }
        int symbol = tree.nodes[node].slot;
        tree.promote(node);
        return symbol;
    }

    public static byte[] decompress(byte[] data) {
        LzcompDecoder in = new LzcompDecoder(data);
        if (in.readBit() != 0) {
            throw new InvalidOperationException("Run-length coded LZCOMP data is not supported");
        }
        int length = 0;
        for (int i = 0; i < 24; i++) {
            length = length << 1 | in.readBit();
        }
        // Distances take as many 3-bit digits as the length needs: 100 bytes give 3 digits.
        int digitRanges = 1;
        for (int limit = 8; limit < length; limit = 1 << ++digitRanges * 3) {
        }
        // Symbols: 0-255 literals, 8 match headers per distance digit count, then three repeats
        // of the byte 2, 4 or 6 back.
        int repeatBase = 256 + 8 * digitRanges;
        WeightedTree symbols = new WeightedTree(repeatBase + 3);
        WeightedTree distanceDigits = new WeightedTree(8);
        WeightedTree lengthDigits = new WeightedTree(8);

        byte[] window = new byte[PRESET_SIZE + length];
        int pos = 0;
        for (int high = 0; high < 32; high++) {
            for (int low = 0; low < 96; low++) {
                window[pos++] = (byte) high;
                window[pos++] = (byte) low;
            }
        }
        for (int value = 0; value < 256; value++) {
            for (int k = 0; k < 4; k++) {
                window[pos++] = (byte) value;
            }
        }
        while (pos < window.length) {
            int symbol = in.readSymbol(symbols);
            if (symbol < 256) {
                window[pos++] = (byte) symbol;
            } else if (symbol >= repeatBase) {
                window[pos] = window[pos - 2 * (symbol - repeatBase + 1)];
                pos++;
            } else {
                // The header carries the distance digit count and the first 2-bit length digit;
                // a digit holding 4 says another digit follows.
                int digit = symbol - 256 & 7;
                int lengthValue = digit & 3;
                while ((digit & 4) != 0) {
                    digit = in.readSymbol(lengthDigits);
                    lengthValue = lengthValue << 2 | digit & 3;
                }
                int distance = 0;
                for (int i = (symbol - 256) / 8; i >= 0; i--) {
                    distance = distance << 3 | in.readSymbol(distanceDigits);
                }
                distance++;
                int count = lengthValue + (distance >= 512 ? 3 : 2);
                // The stored distance counts from the end of the copied run.
                int from = pos - distance - count + 1;
                if (from < 0 || count > window.length - pos) {
                    throw new InvalidOperationException("Corrupt LZCOMP data");
                }
                for (int i = 0; i < count; i++) {
                    window[pos++] = window[from++];
                }
            }
        }
        return java.util.Arrays.copyOfRange(window, PRESET_SIZE, window.length);
    }
}
