package app.draw.ops;

/**
 * Ternary raster operations on 32-bit ARGB pixels. The operation index (the high word's low byte
 * of a raster-operation code, e.g. 0xCC for SRCCOPY) holds, for each combination of pattern,
 * source and destination bit, the result bit: bit (P << 2 | S << 1 | D) of the index.
 */
public final class RopBlender {
    private RopBlender() {
    }

    /**
     * Combines source, destination and pattern colour bits by rop. The colour bits are combined;
     * the result is opaque.
     */
    public static long blend(long source, long destination, long pattern, long rop) {
        int index = (int) (rop & 0xFF);
        long result = 0;
        for (int bit = 0; bit < 24; bit++) {
            int p = (int) (pattern >> bit) & 1;
            int s = (int) (source >> bit) & 1;
            int d = (int) (destination >> bit) & 1;
            result |= (long) ((index >> (p << 2 | s << 1 | d)) & 1) << bit;
        }
        return result | 0xFF000000L;
    }
}
