/*
 * Writes runs into an output int array row by row, clipped to columns base to top and to rows from
 * range.y on. addRun writes each run's overlap using the state of the current phase. reset fills
 * whole rows up to a target row with one value, and nextBlock starts a new row with fresh per-row
 * history tallies. The constructor leaves output null, so it must be assigned before fill or
 * addRun write to it.
 */
package bitstream;

import app.drawing3.IntRectangle;
import app.wmf.math.ValueConverter;

public class BlockEncoder extends AlternatingCounter {
    public int[] output;
    public int value;
    public final int width;
    public int index;

    public final int threshold;
    public final int base;
    public final int top;
    public int remainder;
    public int outIndex;
    public int limit;
    public IntRectangle range = new IntRectangle();

    public BlockEncoder(IntRectangle range, int width, int targetIndex, boolean c) {
        super(width, c);

        this.width = width;
        this.threshold = range.y;
        this.base = range.x;
        this.top = range.getRight();
        this.index = targetIndex;
        this.range = range;
        this.value = this.states[0];
    }

    public final void fill() {
        if (index < limit) {
            int max = top - base;
            // Counts the cells still owed up to row limit, clamped to free space. For example,
            // base 0, top 10, range.y 2, limit 5 and outIndex 0 give 30, after which index is 5
            // and remainder 0, so the block below steps back to row 4 with remainder width.
            int count = (max * (limit - range.y)) - outIndex;

            if (count > output.length - outIndex)
                count = output.length - outIndex;

            for (int j = 0; j < count; j++) {
                output[outIndex++] = this.value;
            }
            index = (outIndex / (top - base)) + range.y;
            remainder = range.x + (outIndex % (top - base));
            if ((remainder == 0) && (limit == index)) {
                index--;
                remainder = width;
                value = this.states[0];
            }
        }
    }

    public boolean isAligned() {
        return remainder == 0;
    }

    public boolean isFull() {
        return remainder >= width;
    }

    public boolean hasRoom() {
        return outIndex < output.length;
    }

    public void addRun(int type) {
        int[] h = this.history;
        h[counter] += ValueConverter.minInt(type, width - remainder);

        if (type > 0) {
            if (index >= threshold) {
                // Overlap of the run [remainder, remainder+type) with [base, top): remainder 5,
                // type 10, base 8 and top 12 give 4; a negative overlap writes nothing.
                int a = ValueConverter.minInt(remainder + type, top) - ValueConverter.maxInt(remainder, base);

                int count = output.length - outIndex;
                count = ValueConverter.minInt(count, a);
                if (count > 0) {
                    int state = this.states[this.phase];
                    int max = outIndex + count;
                    while (outIndex < max) {
                        output[outIndex++] = state;
                    }

                }
            }

            remainder += type;
        }
    }

    public void reset(int targetIndex, int value) {
        int[] h = this.history;
        h[counter] += width - remainder;

        this.value = value;
        this.limit = targetIndex;


        this.fill();
    }

    public void nextBlock() {
        index++;
        remainder = 0;
        phase = 0;
        history = new int[history.length];
        counter = 0;
    }
}
