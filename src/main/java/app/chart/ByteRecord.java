/*
 * Record whose single byte value serves as both the minimum and the maximum argument count, so the
 * arity is always fixed.
 */
package app.chart;

public class ByteRecord extends PackedWidths {
    public byte value;

    public ByteRecord(int index, int from, int to, byte value) {
        super(index, from, to);
        this.value = value;
    }

    public ByteRecord(int index, int[] fromValues, int[] toValues, byte value) {
        super(index, fromValues, toValues);
        this.value = value;
    }

    @Override
    public int minArgs() {
        // The byte is read as unsigned, so counts range from 0 to 255; a stored byte of -1 yields
        // 255, not -1.
        int result = this.value & 255;
        result &= 255;
        return result;
    }

    @Override
    public int maxArgs() {
        int result = this.value & 255;
        result &= 255;
        return result;
    }

    @Override
    public boolean isFixedArity() {
        return true;
    }
}
