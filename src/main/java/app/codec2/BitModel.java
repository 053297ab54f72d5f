/*
 * Holds the state for bit modelling over input between start and end: 256 four-slot models plus
 * per-context counts, weights and a 32-entry shift table.
 */
package app.codec2;

public final class BitModel {
    public byte[] input;
    public int start;
    public int end;
    public int[] countsA;
    public int[] countsB;
    public int[] weights;
    public int[] shiftTable;
    public int[][] models;
    public int bitPos;

    public BitModel(final byte[] input, final int start, final int end) {
        this.countsA = new int[256];
        this.countsB = new int[256];
        this.weights = new int[256];
        this.shiftTable = new int[32];
        this.input = input;
        this.start = start;
        this.end = end;
        this.models = new int[256][];
        for (int i = 0; i < 256; ++i) {
            this.models[i] = new int[4];
            final int[] array = this.models[i];
            // Spreads the starting values evenly over 0..4095: context 128 gives (128<<12)/256 =
            // 2048 in the first three slots, and the fourth slot stays 0.
            final int n = (i << 12) / 256;
            array[1] = (array[2] = n);
            this.models[i][0] = n;
            this.weights[i] = 256;
            this.countsB[i] = 0;
        }
    }
}
