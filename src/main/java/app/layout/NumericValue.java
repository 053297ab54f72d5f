package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.ChartXmlWriter;

public abstract class NumericValue implements Cloneable, Comparable {
    public int start;
    public int length;

    public NumericValue(int pos, int end) {
        this.start = pos;
        this.length = end;
    }

    public abstract double toDouble();

    public double getValue() {
        return toDouble();
    }

    public abstract float toFloat();

    public abstract String toText();

    public int getSize() {
        return 1;
    }

    /**
     * An index outside 0..getSize()-1 yields a new RtfNumber built from start and this value; an
     * index in range returns this object itself.
     */
    public NumericValue getAt(int index) {
        if (index < 0 || index >= getSize()) {
            return new RtfNumber(this.start, toDouble());
        }
        return this;
    }

    public NumericValue duplicate() {
        return (NumericValue) copyValue();
    }

    public Object copyValue() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isEmpty(NumericValue value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNullOrNaN(NumericValue vv) {
        return vv == null || Double.isNaN(vv.toDouble());
    }

    /** A text value: a label (kind 1, LabelledNumber) or a multi-level label (kind 3, CountSeries). */
    public boolean isText() {
        return length == 1 || length == 3;
    }

    public abstract boolean isEmpty();

    public boolean isValid() {
        return true;
    }

    @Override
    public int compareTo(Object obj) {
        NumericValue v2 = (NumericValue) obj;
        // A null other compares as -Double.MAX_VALUE; equal values are ordered by start with the
        // operands reversed.
        int compare = ChartXmlWriter.compareDoubles(toDouble(), v2 == null ? -Double.MAX_VALUE : v2.toDouble());
        if (compare == 0) {
            compare = RuntimeHelpers.compareInts(v2.start, this.start);
        }
        return compare;
    }
}
