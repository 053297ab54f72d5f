package app.chart;

import java.util.BitSet;

/**
 * A fixed number of bits, all false at first. Ranges copy bit by bit, so a source and target that
 * are the same array may overlap only when copying toward lower indices.
 */
public class BitArray2 {
    private final BitSet bits;
    private final int length;

    public BitArray2(int length) {
        this.length = length;
        this.bits = new BitSet(length);
    }

    public static BitArray2 create(int length) {
        return new BitArray2(length);
    }

    public int length() {
        return this.length;
    }

    public int size() {
        return this.length;
    }

    public boolean getBit(int index) {
        if (index < 0 || index >= this.length) {
            throw new IndexOutOfBoundsException("Bit index out of range: " + index);
        }
        return this.bits.get(index);
    }

    public boolean get(int index) {
        return getBit(index);
    }

    public void setBit(int index, boolean value) {
        if (index < 0 || index >= this.length) {
            throw new IndexOutOfBoundsException("Bit index out of range: " + index);
        }
        this.bits.set(index, value);
    }

    public void set(int index, boolean value) {
        setBit(index, value);
    }

    /** Sets the bits from start up to (not including) end. */
    public void setRange(int start, int end, boolean value) {
        for (int i = start; i < end; i++) {
            setBit(i, value);
        }
    }

    /** Copies count bits from start of this array to targetStart of target. */
    public void copyRange(int start, BitArray2 target, int targetStart, int count) {
        for (int i = 0; i < count; i++) {
            target.setBit(targetStart + i, getBit(start + i));
        }
    }

    public void copyTo(int start, BitArray2 target, int targetStart, int count) {
        copyRange(start, target, targetStart, count);
    }

    public void copyInto(int start, BitArray2 target, int targetStart, int count) {
        copyRange(start, target, targetStart, count);
    }
}
