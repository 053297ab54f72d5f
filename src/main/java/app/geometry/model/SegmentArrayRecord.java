/*
 * Record with a bounding rectangle, a count and an array of IntSize segments. Equality checks the
 * superclass, the bounds, the count and the segments element by element. Hashing folds in the same
 * fields in the same order.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class SegmentArrayRecord
    extends BaseRecordAbstractTwo
{
    public app.image.header.Rectangle bounds;
    public long count;
    public app.image.header.IntSize[] segments;

    @Override
    public boolean equals(Object o)
    {
        boolean result;
        SegmentArrayRecord other;

        result = false;
        // Null gives false and identity gives true. Otherwise the object types must match before
        // the cast.
        if (!ValueConverter.referenceEquals(null, o))
            if (ValueConverter.referenceEquals(this, o))
                result = true;
            else {
                if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this))
                    result = false;
                else {
                    other = (SegmentArrayRecord) o;
                    result = super.matches(other)
                        && ValueConverter.objectsEqual(bounds, other.bounds)
                        && count == other.count
                        && ArrayUtil.arrayEquals(segments, other.segments);
                }
            }
        return result;
    }

    public SegmentArrayRecord(RecordHeader source)
    {
        super(source);
    }

    @Override
    public int hashCode()
    {
        int result;

        result = super.hashCode() * 397;
        // Together with the lines around it, this computes (super*397 ^ bounds)*397 ^ count, with
        // the multiply placed after the XOR.
        result = (result ^ (this.bounds != null ? this.bounds.hashCode() : 0)) * 397;
        // The (int) cast keeps only the low 32 bits of count.
        result = result ^ (int)this.count;
        // A null segments array contributes 0 to the hash.
        result = result * 397
            ^ (this.segments != null ? SystemArray.wrap(this.segments).hashCode() : 0);
        return result;
    }
}
