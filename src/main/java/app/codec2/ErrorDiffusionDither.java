/*
 * Spreads one pixel's quantization error onto unprocessed neighbours in a byte buffer, weighting
 * it by kernelRows over divisor; computeDivisor sets divisor to the sum of the weights, 16 for the
 * default kernel. diffuseError uses the inherited position, size and stride fields to find each
 * neighbour and to keep it inside the image.
 */
package app.codec2;

/** Error-diffusion dither step. Distributes each pixel's
 * quantization error onto forward neighbours using a fixed
 * weight kernel. */
public final class ErrorDiffusionDither extends Dither {

    /**
     * Row 0 starts one pixel right of the current one, and each later row is centred under it.
     */
    public int[][] kernelRows = new int[][] {
        { 7 },                // row 0: right neighbour (7/16)
        { 3, 5, 1 },          // row 1: down-left(3/16), down-here(5/16), down-right(1/16)
    };

    public int divisor;

    public ErrorDiffusionDither() { computeDivisor(); }

    /**
     * Rerun after kernelRows changes; the weights must not sum to zero, since diffuseError divides
     * by divisor.
     */
    public final void computeDivisor() {
        divisor = 0;
        for (int r = 0, n = kernelRows.length; r < n; r++) {
            int[] row = kernelRows[r];
            for (int c = 0, m = row.length; c < m; c++) {
                divisor += row[c];
            }
        }
    }

    @Override
    public final void diffuseError(int error, byte[] distBuf, int distPtr) {
        // Row 0: error diffuse forward on same row
        int[] row = kernelRows[0];
        for (int x = 0, w = row.length; x < w && this.x + 1 + x < width; x++) {
            int ni = distPtr + 1 + x;
            // Integer division truncates toward zero, so error 32 adds 7*32/16 = 14 here and error
            // -5 adds -2.
            int val = (distBuf[ni] & 0xFF) + (row[x] * error / divisor);
            // Clamping keeps the sum within 0..255 before the narrowing cast back to a byte.
            if (val < 0) val = 0; else if (val > 255) val = 255;
            distBuf[ni] = (byte) val;
        }
        // Rows 1+: diffuse down
        for (int r = 1, h = kernelRows.length; r < h && y + r < height; r++) {
            int nRow = distPtr + stride * r;
            int[] rowV = kernelRows[r];
            int w = rowV.length;
            // For the three-weight row, midL runs -1, 0, +1, so error 32 adds 6, 10 and 2 below.
            int midL = -(w >> 1);
            for (int x = 0; x < w && this.x + midL < width; x++, midL++) {
                // Skips the down-left weight at the left edge and drops its share.
                if (this.x + midL < 0) continue;
                int nx = nRow + midL;
                int val = (distBuf[nx] & 0xFF) + (rowV[x] * error / divisor);
                if (val < 0) val = 0; else if (val > 255) val = 255;
                distBuf[nx] = (byte) val;
            }
        }
    }
}
