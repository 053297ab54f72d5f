/*
 * Extends PackedWidths with a variable argument count whose bounds are stored as bytes and read
 * back unsigned, so they range from 0 to 255; a stored (byte)-1, for example, reports 255.
 */
package app.chart;

public class ByteRange extends PackedWidths {
    public byte minValue;
    public byte maxValue;


    @Override
    public int maxArgs() {
        return maxValue &0xFF & 0xFF;
    }

    @Override
    public int minArgs() {
        // Same unsigned read as maxArgs.
        return minValue &0xFF & 0xFF;
    }

    /**
     * Arity counts as variable even when minValue equals maxValue.
     */
    @Override
    public boolean isFixedArity() {
        return false;
    }

    public ByteRange(int width, int height, int firstRowHeight, byte minValue, byte maxValue) {
        super(width, height, firstRowHeight);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public ByteRange(int width, int[] heights, int[] edgeSizes, byte minValue, byte maxValue) {
        super(width, heights, edgeSizes);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }
}
