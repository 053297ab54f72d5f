/*
 * Orders keys by weight and then by rank, while equals and hashCode use weight and brush. As a
 * result, keys that compare as 0 can be unequal when their brushes differ. getBrush creates a
 * HexColorValue on first use, so calling equals or hashCode on a key without a brush gives it this
 * default.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.ChartXmlWriter;
import app.codec2.DoubleFormatter;
import app.codec2.MathUtil2;

public final class SortKey
implements Comparable {
    public double weight;
    public FillTransform brush;
    public int rank;

    public final FillTransform getBrush() {
        if (this.brush == null) {
            this.brush = new HexColorValue();
        }
        return this.brush;
    }

    @Override
	public final int compareTo(Object object) {
        SortKey sortKey = (SortKey)object;
        if (sortKey == null) {
            // A null argument throws NullPointerException with the message "obj" rather than
            // ordering nulls.
            throw new NullPointerException("obj");
        }
        int n = ChartXmlWriter.compareDoubles(this.weight, sortKey.weight);
        return n == 0 ? RuntimeHelpers.compareInts(this.rank, sortKey.rank) : n;
    }

    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!ChartXmlWriter.isEquivalent(this, object)) {
            return false;
        }
        SortKey sortKey = (SortKey)object;
        // Both brushes go through getBrush, so a missing brush is filled with the default before
        // comparison.
        return ChartXmlWriter.equalsOrBothNull((Object)sortKey.getBrush(), (Object)this.getBrush()) && MathUtil2.doublesEqual(sortKey.weight, this.weight);
    }

    public final int hashCode() {
        return this.getBrush().hashCode() ^ 0 ^ DoubleFormatter.hashOf(this.weight);
    }

    public SortKey(double d, FillTransform fillTransform) {
        this.weight = d;
        this.brush = fillTransform;
    }

    public SortKey() {
    }
}
