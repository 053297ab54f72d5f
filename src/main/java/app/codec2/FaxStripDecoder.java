package app.codec2;

import app.codec.tables2.DecodeTables;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Decodes CCITT strips of a bilevel TIFF image: modified Huffman rows (compression 2), T.4 rows
 * with end-of-line codes, one- or two-dimensional (3), and T.6 rows, each coded against the row
 * above (4). A row is kept as the positions where its colour changes; it starts white.
 */
public final class FaxStripDecoder extends Decompressor {
    /** Run lengths by code length << 16 | code. */
    public static final HashMap<Integer, Integer> WHITE_RUNS = runs(DecodeTables.symbolTable);
    public static final HashMap<Integer, Integer> BLACK_RUNS = runs(DecodeTables.lengthTable);

    public byte[] bytes;
    public int bitPos;

    private static HashMap<Integer, Integer> runs(int[] triples) {
        HashMap<Integer, Integer> map = new HashMap<>();
        for (int i = 0; i < triples.length; i += 3) map.put(triples[i] << 16 | triples[i + 1], triples[i + 2]);
        return map;
    }

    @Override
    public void decode(byte[] data, int offset, int width, int rowStride) throws Exception {
        input.seek(stripOffset);
        bytes = new byte[stripByteCount];
        input.readFully(bytes);
        bitPos = 0;
        if (directory.fillOrder == 2)
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (Integer.reverse(bytes[i]) >>> 24);
        boolean setBlack = directory.photometric != 1;
        int[] reference = {width, width};
        for (int row = 0; row < rows; row++) {
            int[] changes;
            if (directory.compression == 4) {
                changes = row2D(reference, width);
            } else if (directory.compression == 3) {
                skipEol();
                boolean twoD = (directory.t4Options & 1) != 0 && bit() == 0;
                changes = twoD ? row2D(reference, width) : row1D(width);
            } else {
                bitPos = bitPos + 7 & ~7;
                changes = row1D(width);
            }
            // black spans run from each even-indexed change to the next one
            int base = offset + row * rowStride;
            for (int k = 0; k < changes.length - 2; k += 2)
                for (int x = changes[k]; x < changes[k + 1]; x++) data[base + (x >> 3)] |= (byte) (0x80 >> (x & 7));
            if (!setBlack)
                for (int i = base; i < base + (width + 7) / 8; i++) data[i] = (byte) ~data[i];
            reference = changes;
        }
    }

    private int bit() throws IOException {
        if (bitPos >= bytes.length * 8) throw new EOFException("CCITT data ends inside a row");
        int value = bytes[bitPos >> 3] >> (7 - (bitPos & 7)) & 1;
        bitPos++;
        return value;
    }

    /** Skips an end-of-line code (eleven or more zeros, then a one) if one comes next. */
    private void skipEol() throws IOException {
        int start = bitPos, zeros = 0;
        while (bitPos < bytes.length * 8 && bit() == 0) zeros++;
        if (zeros < 11) bitPos = start;
    }

    /** A run of one colour: make-up codes, then a terminating code below 64. */
    private int run(boolean black) throws IOException {
        HashMap<Integer, Integer> codes = black ? BLACK_RUNS : WHITE_RUNS;
        int total = 0;
        while (true) {
            Integer run = null;
            int code = 0;
            for (int length = 1; length <= 13 && run == null; length++) {
                code = code << 1 | bit();
                run = codes.get(length << 16 | code);
            }
            if (run == null || run < 0) throw new IOException("Invalid CCITT run code");
            total += run;
            if (run < 64) return total;
        }
    }

    private int[] row1D(int width) throws IOException {
        int[] changes = new int[2 * width + 4];
        int count = 0, a0 = 0;
        boolean black = false;
        while (a0 < width) {
            a0 += run(black);
            changes[count++] = Math.min(a0, width);
            black = !black;
        }
        return finish(changes, count, width);
    }

    private int[] row2D(int[] reference, int width) throws IOException {
        int[] changes = new int[2 * width + 4];
        int count = 0, a0 = -1;
        boolean black = false;
        while (a0 < width) {
            int i = 0;
            while (i < reference.length - 2 && (reference[i] <= a0 || (i & 1) != (black ? 1 : 0))) i++;
            int b1 = reference[i], b2 = reference[Math.min(i + 1, reference.length - 1)];
            int mode = mode();
            if (mode == 4) { // pass
                a0 = b2;
            } else if (mode == 5) { // horizontal
                int a1 = Math.max(a0, 0) + run(black);
                int a2 = a1 + run(!black);
                changes[count++] = Math.min(a1, width);
                changes[count++] = Math.min(a2, width);
                a0 = a2;
            } else { // vertical, mode is the offset of a1 from b1
                a0 = b1 + mode;
                if (a0 < 0) throw new IOException("Invalid CCITT vertical code");
                changes[count++] = Math.min(a0, width);
                black = !black;
            }
        }
        return finish(changes, count, width);
    }

    /** The coding mode: -3..3 vertical, 4 pass, 5 horizontal. */
    private int mode() throws IOException {
        if (bit() == 1) return 0;
        if (bit() == 1) return bit() == 1 ? 1 : -1;
        if (bit() == 1) return 5;
        if (bit() == 1) return 4;
        if (bit() == 1) return bit() == 1 ? 2 : -2;
        if (bit() == 1) return bit() == 1 ? 3 : -3;
        throw new IOException("Unsupported CCITT coding mode");
    }

    private static int[] finish(int[] changes, int count, int width) {
        int[] row = Arrays.copyOf(changes, count + 2);
        row[count] = row[count + 1] = width;
        return row;
    }
}
