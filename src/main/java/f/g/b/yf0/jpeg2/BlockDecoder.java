/*
 * Turns the 8x8 sample blocks of a JPEG scan into quantized DCT coefficients in place.
 * buildDequantTables prepares 64 divisors per quantization table and records which table each
 * block of the scan's MCU uses. inverseDct then level-shifts each block by 128, runs a two-pass
 * fixed-point DCT over rows and columns, and divides each result by its table's divisor with
 * rounding. Both arrays persist across calls.
 */
package f.g.b.yf0.jpeg2;

import imaging.jpeg.CoefficientBlock;
import imaging.jpeg.ComponentSpec;
import imaging.jpeg.HuffmanTableSet;
import imaging.jpeg.QuantTable2;
import imaging.jpeg.ScanState;
import app.util.refs.ArrayUtil;

public class BlockDecoder {

    /**
     * Indexed by quantization selector, 0..3. Each row holds the table values shifted left by 3,
     * matching the factor 8 that the DCT leaves in its output.
     */
    public final int[][] dequantTables;

    /**
     * Holds the table for each MCU block position; only the first blockCount slots are filled per
     * call.
     */
    public final QuantTable2[] blockTables;

    public final ScanState frame;

    /**
     * Must run before inverseDct, once the current scan's blocks are known (coeffOrder and
     * blockCount). The scan's MCU may not exceed the 10 slots of blockTables, and selectors must be
     * below 4.
     */
    public void buildDequantTables() {

        int blockIdx = 0;
        for (int compIdx = 0; compIdx < frame.frameHeader.components.length; compIdx++) {
            final ComponentSpec descr = frame.frameHeader.components[compIdx];

            final QuantTable2 tbl = frame.acTableMap.get(descr.quantSelector);
            // Only the low 8 bits pick the slot, and a slot is built only once, so later
            // components with the same selector reuse it.
            final int tblIdx = descr.quantSelector & 0xff;

            if (dequantTables[tblIdx] == (null)) {

                dequantTables[tblIdx] = new int[64];
                for (int j = 0; j < 64; j++) {
                    // Example: a table value of 16 gives a divisor of 128.
                    dequantTables[tblIdx][j] = (tbl.values[j] & 0xffff) << 3;
                }
            }

        }
        // Each block of the current scan's MCU takes the table of the component it belongs to.
        for (; blockIdx < frame.blockCount; blockIdx++) {
            // coeffOrder maps each block position to a component index, so inverseDct's blocks
            // must come in this same order.
            blockTables[blockIdx] = frame.acTableMap.get(frame.frameHeader.components[frame.getCurrentComponent().coeffOrder[blockIdx]].quantSelector);
        }
    }

    public CoefficientBlock[] inverseDct(final HuffmanTableSet blocks) {

        // This scratch block is reused for every input block, and the level shift overwrites all
        // 64 entries first.
        final int[] block = new int[64];

        for (int blockIdx = 0; blockIdx < blocks.huffmanTables.length; blockIdx++) {
            // level shift of the samples
            for (int k = 0; k < 64; k++) {
                block[k] = (blocks.huffmanTables[blockIdx].coefficients[k] - 128);
            }
            int blockOff = 0;

            // first pass over the rows
            for (int ctr = 7; ctr >= 0; ctr--) {

                // Row pass: sums and differences of mirrored samples. The constants are cosines
                // scaled by 2^13 (4433 ≈ 0.5412 * 8192), and results keep 2 extra bits: even
                // outputs shift left by 2 and the rest descale by 13 - 2 = 11.
                final int sum07 = block[blockOff + 0] + block[blockOff + 7];
                final int diff07 = block[blockOff + 0] - block[blockOff + 7];
                final int sum16 = block[blockOff + 1] + block[blockOff + 6];
                final int diff16 = block[blockOff + 1] - block[blockOff + 6];
                final int sum25 = block[blockOff + 2] + block[blockOff + 5];
                final int diff25 = block[blockOff + 2] - block[blockOff + 5];
                final int sum34 = block[blockOff + 3] + block[blockOff + 4];
                final int diff34 = block[blockOff + 3] - block[blockOff + 4];

                final int tmp10 = sum07 + sum34;
                final int tmp13 = sum07 - sum34;
                final int tmp11 = sum16 + sum25;
                final int tmp12 = sum16 - sum25;

                block[blockOff + 0] = ((tmp10 + tmp11) << 2);
                block[blockOff + 4] = ((tmp10 - tmp11) << 2);

                final int even = (tmp12 + tmp13) * 4433;
                block[blockOff + 2] = ArrayUtil.descale(tmp13 * 6270 + even, 11);
                block[blockOff + 6] = ArrayUtil.descale(tmp12 * -15137 + even, 11);

                final int z3 = diff34 + diff16;
                final int z4 = diff25 + diff07;
                final int z5 = (z3 + z4) * 9633;
                final int z1 = (diff34 + diff07) * -7373;
                final int z2 = (diff25 + diff16) * -20995;
                final int z3Sum = z3 * -16069 + z5;
                final int z4Sum = z4 * -3196 + z5;

                block[blockOff + 7] = ArrayUtil.descale(diff34 * 2446 + z1 + z3Sum, 11);
                block[blockOff + 5] = ArrayUtil.descale(diff25 * 16819 + z2 + z4Sum, 11);
                block[blockOff + 3] = ArrayUtil.descale(diff16 * 25172 + z2 + z3Sum, 11);
                block[blockOff + 1] = ArrayUtil.descale(diff07 * 12299 + z1 + z4Sum, 11);
                blockOff += 8;
            }

            // second pass over the columns
            blockOff = 0;
            // Column pass: it removes the 2 extra bits with a descale by 2 and removes the
            // constant scale with a descale by 13 + 2 = 15. What remains is 8 times the
            // coefficient, which the << 3 in dequantTables cancels.
            for (int ctr = 7; ctr >= 0; ctr--) {

                final int sum07 = block[blockOff + (8 * 0)] + block[blockOff + (8 * 7)];
                final int diff07 = block[blockOff + (8 * 0)] - block[blockOff + (8 * 7)];
                final int sum16 = block[blockOff + (8 * 1)] + block[blockOff + (8 * 6)];
                final int diff16 = block[blockOff + (8 * 1)] - block[blockOff + (8 * 6)];
                final int sum25 = block[blockOff + (8 * 2)] + block[blockOff + (8 * 5)];
                final int diff25 = block[blockOff + (8 * 2)] - block[blockOff + (8 * 5)];
                final int sum34 = block[blockOff + (8 * 3)] + block[blockOff + (8 * 4)];
                final int diff34 = block[blockOff + (8 * 3)] - block[blockOff + (8 * 4)];

                final int tmp10 = sum07 + sum34;
                final int tmp13 = sum07 - sum34;
                final int tmp11 = sum16 + sum25;
                final int tmp12 = sum16 - sum25;

                block[blockOff + (8 * 0)] = ArrayUtil.descale(tmp10 + tmp11, 2);
                block[blockOff + (8 * 4)] = ArrayUtil.descale(tmp10 - tmp11, 2);

                final int even = (tmp12 + tmp13) * 4433;
                block[blockOff + (8 * 2)] = ArrayUtil.descale(tmp13 * 6270 + even, 15);
                block[blockOff + (8 * 6)] = ArrayUtil.descale(tmp12 * -15137 + even, 15);

                final int z3 = diff34 + diff16;
                final int z4 = diff25 + diff07;
                final int z5 = (z3 + z4) * 9633;
                final int z1 = (diff34 + diff07) * -7373;
                final int z2 = (diff25 + diff16) * -20995;
                final int z3Sum = z3 * -16069 + z5;
                final int z4Sum = z4 * -3196 + z5;

                block[blockOff + (8 * 7)] = ArrayUtil.descale(diff34 * 2446 + z1 + z3Sum, 15);
                block[blockOff + (8 * 5)] = ArrayUtil.descale(diff25 * 16819 + z2 + z4Sum, 15);
                block[blockOff + (8 * 3)] = ArrayUtil.descale(diff16 * 25172 + z2 + z3Sum, 15);
                block[blockOff + (8 * 1)] = ArrayUtil.descale(diff07 * 12299 + z1 + z4Sum, 15);

                blockOff++;
            }
            for (int k = 0; k < 64; k++) {

                // Relies on buildDequantTables having filled blockTables at this position and
                // built the table it names.
                final int divisor = dequantTables[blockTables[blockIdx].getIndex() & 0xff][k];
                final int half = divisor >> 1;
                // Rounds half away from zero by adding half the divisor to the magnitude. With
                // divisor 128, -100 gives (100 + 64) / 128 = 1, so -1, while 60 gives 124, below
                // 128, so 0.
                if ((block[k]) < 0) {
                    // to ensure proper rounding to the nearest integer
                    final int neg = (-(block[k]) + half);
                    int result = 0;
                    if (neg >= divisor)
                        result = neg / divisor;

                    // Results are narrowed to short and overwrite the input samples.
                    blocks.huffmanTables[blockIdx].coefficients[k] = (short) (-result);
                } else {
                    // to ensure proper rounding to the nearest integer
                    final int sign = ((block[k]) + half);
                    int result = 0;
                    if (sign >= divisor)
                        result = sign / divisor;
                    blocks.huffmanTables[blockIdx].coefficients[k] = (short) (result);
                }
            }
        }
        return blocks.huffmanTables;
    }

    public BlockDecoder(final ScanState scanDecoder) {
        dequantTables = new int[4][];
        blockTables = new QuantTable2[10];

        this.frame = scanDecoder;
        for (int i = 0; i < 4; i++) {
            dequantTables[i] = null;
        }
    }

}
