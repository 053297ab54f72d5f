/*
 * Stores a column of booleans as bits in a BitArray2 and implements ValueMatrix over it, reporting
 * 2 from getSize, which merge uses to recognise another BoolVector. Reads turn each bit into
 * BooleanNode.TRUE or FALSE. Operations that combine ranges build a new matrix: a BoolVector when
 * the incoming values can stay bits, otherwise an ElementArray of Formattable cells. Throughout,
 * the append flag decides whether this matrix's range comes before or after the added values.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.Arrays;

public class BoolVector implements ValueMatrix {
    /**
     * The bits are shared with callers, because the BitArray2 constructor stores the given object
     * and getData returns it.
     */
    public BitArray2 bits;

    @Override // app.chart.ValueMatrix
    public int getCount() {
        return this.bits.size();
    }

    @Override // app.chart.ValueMatrix
    public int getSize() {
        return 2;
    }

    public BoolVector(BitArray2 bitArray) {
        this.bits = bitArray;
    }

    /**
     * Copies each flag into a fresh BitArray2 of the same length, so an empty array gives an empty
     * vector.
     */
    public BoolVector(boolean[] values) {
        this.bits = BitArray2.create(values.length);
        for (int i = 0; i < values.length; i++) {
            this.bits.setBit(i, values[i]);
        }
    }

    @Override // app.chart.ValueMatrix
    public boolean contains(int index, Formattable formattable) {
        // Returns true only when the formattable passes isEmpty(), which guards the cast to
        // BooleanNode, and its value equals the bit at index.
        return formattable.isEmpty() && ((BooleanNode) formattable).booleanValue() == this.bits.getBit(index);
    }

    @Override // app.chart.ValueMatrix
    public ValueMatrix merge(int start, int end, ValueMatrix other, int otherStart, int otherEnd, boolean append) {
        // Ranges are half-open. Example: start 2, end 5, otherStart 0, otherEnd 2 with append true
        // gives five bits, this[2..4] at 0-2 and then other[0..1] at 3-4. With append false, the
        // other's two bits come first.
        int count1 = end - start;
        int count2 = otherEnd - otherStart;
        if (other.getSize() == 2) {
            BitArray2 newBits = BitArray2.create(count1 + count2);
            if (append) {
                this.bits.copyRange(start, newBits, 0, count1);
                ((BoolVector) other).bits.copyRange(otherStart, newBits, count1, count2);
            } else {
                ((BoolVector) other).bits.copyRange(otherStart, newBits, 0, count2);
                this.bits.copyRange(start, newBits, count2, count1);
            }
            return new BoolVector(newBits);
        } else if (other.getSize() == 3 && other.getCell(0).isEmpty()) {
            BitArray2 filledBits = BitArray2.create(count1 + count2);
            if (append) {
                this.bits.copyRange(start, filledBits, 0, count1);
                filledBits.setRange(count1, filledBits.size(), ((BooleanNode) other.getCell(0)).booleanValue());
            } else {
                filledBits.setRange(0, count2, ((BooleanNode) other.getCell(0)).booleanValue());
                this.bits.copyRange(start, filledBits, count2, count1);
            }
            return new BoolVector(filledBits);
        } else {
            Formattable[] cells = new Formattable[count1 + count2];
            if (append) {
                fillArray(start, cells, 0, count1);
                other.fillArray(otherStart, cells, count1, count2);
            } else {
                other.fillArray(otherStart, cells, 0, count2);
                fillArray(start, cells, count2, count1);
            }
            return new ElementArray(cells);
        }
    }

    @Override // app.chart.ValueMatrix
    public ValueMatrix slice(int start, int length) {
        // A whole-range slice returns this same instance, not a copy.
        if (start == 0 && length == this.bits.size()) {
            return this;
        }
        BitArray2 sliced = BitArray2.create(length);
        this.bits.copyRange(start, sliced, 0, length);
        return new BoolVector(sliced);
    }

    @Override // app.chart.ValueMatrix
    public ValueMatrix setRange(int start, int end, Formattable value, int count, boolean append) {
        if (!value.isEmpty()) {
            Formattable[] cells = new Formattable[(end - start) + count];
            if (append) {
                for (int index = start; index < end; index++) {
                    cells[index - start] = this.bits.getBit(index) ? BooleanNode.TRUE : BooleanNode.FALSE;
                }
                if (count > 1) {
                    Arrays.fill(cells, cells.length - count, cells.length, value);
                } else {
                    cells[cells.length - 1] = value;
                }
            } else {
                if (count > 1) {
                    Arrays.fill(cells, 0, count, value);
                } else {
                    cells[0] = value;
                }
                // offset places bit start at cells[count]. Example: count 2, start 3, end 5 gives
                // offset -1, so bits 3 and 4 land in cells 2 and 3, after the two copies of value.
                int offset = count - start;
                while (start < end) {
                    cells[offset + start] = this.bits.getBit(start) ? BooleanNode.TRUE : BooleanNode.FALSE;
                    start++;
                }
            }
            return new ElementArray(cells);
        }
        BitArray2 result = BitArray2.create((end - start) + count);
        if (append) {
            this.bits.copyRange(start, result, 0, end - start);
            if (count > 1) {
                result.setRange(end - start, result.size(), ((BooleanNode) value).booleanValue());
            } else {
                result.setBit(end - start, ((BooleanNode) value).booleanValue());
            }
        } else {
            if (count > 1) {
                result.setRange(0, count, ((BooleanNode) value).booleanValue());
            } else {
                result.setBit(0, ((BooleanNode) value).booleanValue());
            }
            this.bits.copyRange(start, result, count, end - start);
        }
        return new BoolVector(result);
    }

    @Override // app.chart.ValueMatrix
    public void fillArray(int start, Formattable[] target, int targetStart, int count) {
        for (int i = 0; i < count; i++) {
            target[targetStart + i] = this.bits.getBit(start + i) ? BooleanNode.TRUE : BooleanNode.FALSE;
        }
    }

    @Override // app.chart.ValueMatrix
    public ValueMatrix setArray(int start, int end, Formattable[] values, int valuesStart, int valuesEnd, boolean append) {
        // A single value in [valuesStart, valuesEnd) that fails isEmpty() makes the whole result
        // an ElementArray, and the scan stops at the first such value.
        for (int index = valuesStart; index < valuesEnd; index++) {
            if (!values[index].isEmpty()) {
                int valueCount = valuesEnd - valuesStart;
                int count = end - start;
                Formattable[] cells = new Formattable[count + valueCount];
                if (append) {
                    for (int pos = start; pos < end; pos++) {
                        cells[pos - start] = this.bits.getBit(pos) ? BooleanNode.TRUE : BooleanNode.FALSE;
                    }
                    System.arraycopy(values, valuesStart, cells, count, valueCount);
                } else {
                    System.arraycopy(values, valuesStart, cells, 0, valueCount);
                    int offset = valueCount - start;
                    while (start < end) {
                        cells[offset + start] = this.bits.getBit(start) ? BooleanNode.TRUE : BooleanNode.FALSE;
                        start++;
                    }
                }
                return new ElementArray(cells);
            }
        }
        int count = end - start;
        BitArray2 result = BitArray2.create((count + valuesEnd) - valuesStart);
        if (append) {
            this.bits.copyRange(start, result, 0, count);
            // offset maps values[valuesStart] to bit count. Example: count 3 and valuesStart 1
            // give offset 2, so values[1] goes to bit 3.
            int offset = count - valuesStart;
            for (int index = valuesStart; index < valuesEnd; index++) {
                result.setBit(offset + index, ((BooleanNode) values[index]).booleanValue());
            }
        } else {
            for (int index = valuesStart; index < valuesEnd; index++) {
                result.setBit(index - valuesStart, ((BooleanNode) values[index]).booleanValue());
            }
            this.bits.copyRange(start, result, valuesEnd - valuesStart, count);
        }
        return new BoolVector(result);
    }

    @Override // app.chart.ValueMatrix
    public Formattable getCell(int index) {
        return this.bits.getBit(index) ? BooleanNode.TRUE : BooleanNode.FALSE;
    }

    @Override // app.chart.ValueMatrix
    public Object getData() {
        return this.bits;
    }

    @Override // app.chart.ValueMatrix
    public Object getValue(int index, CellCalculator cellCalculator) {
        // Returns a boxed Boolean rather than the BooleanNode that getCell gives.
        return Boolean.valueOf(this.bits.getBit(index));
    }

    @Override // app.chart.ValueMatrix
    public Formattable compute(int start, double[] values, int valuesStart, int count, CellCalculator cellCalculator, CellFlags cellFlags) {
        // Without the alignment flag and unless booleans count as numbers, it may return a border
        // token or ZERO early, leaving values untouched. Otherwise each bit is written as 1.0 or 0.0.
        if (!ByteUtil.isAlignmentSet(cellFlags.getAlignment()) && !cellCalculator.settings.isActive()) {
            ErrorToken topBorder = cellFlags.getTopBorder();
            if (topBorder != null) {
                return topBorder;
            }
            if (cellFlags.isShaded()) {
                return NumberValue.ZERO;
            }
        } else {
            for (int i = 0; i < count; i++) {
                values[i + valuesStart] = this.bits.getBit(i + start) ? 1.0d : 0.0d;
            }
        }
        // This line is also reached when the first branch finds no border token and no shading; in
        // that case values is left unwritten and count is still returned.
        return new NumberValue(count);
    }

    @Override // app.chart.ValueMatrix
    public void appendTo(int index, StringBuilder sb, FormulaRenderer formulaRenderer) {
        sb.append(this.bits.getBit(index) ? "TRUE" : "FALSE");
    }

    public String toString() {
        return ByteUtil.bitsToString(this.bits);
    }
}
