/*
 * Record holding a bounding rectangle, a count and an array of Point16 values, with value
 * equality, hashing and a text form. equals and hashCode both start from the superclass state and
 * then take the fields in declaration order. Any field compared in equals also feeds hashCode, so
 * equal objects hash alike.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.text.StringUtils;
import app.text.SystemArray;
import app.encoding.TextBuilder;
import app.wmf.math.ValueConverter;

/**
 * Generic bounded point set.
 */
public class BoundedPointSet
    extends BaseRecordAbstractTwo
{
    public app.image.header.Rectangle bounds;
    /**
     * Compared and hashed on its own, independently of aPoints.length.
     */
    public long count;
    public app.image.header.Point16[] aPoints;

    @Override
    public boolean equals(Object o)
    {
        boolean result;
        BoundedPointSet other;

        result = false;
        // A null argument gives false and the same reference gives true. Otherwise the
        // ValueConverter object types must match before the cast, so an instance of another type
        // is never equal.
        if (!ValueConverter.referenceEquals(null, o))
            if (ValueConverter.referenceEquals(this, o))
                result = true;
            else {
                if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this))
                    result = false;
                else {
                    other = (BoundedPointSet) o;
                    result = super.matches(other) &&
                        ValueConverter.objectsEqual(bounds, other.bounds)
                        && count == other.count
                        && ArrayUtil.arrayEquals(aPoints, other.aPoints);
                }
            }
        return result;
    }

    @Override
    public String toString()
    {
        TextBuilder txt;

        txt = new TextBuilder(null);
        // A null array is treated as empty. Each point is followed by ", ", so two points render
        // as "p1, p2, " with a trailing separator.
        for (app.image.header.Point16 vecPoint : aPoints != null ? aPoints : new app.image.header.Point16[0]) {
            txt.appendString(vecPoint.toString());
            txt.appendString(", ");
        }
        return StringUtils.format(
            "{0}, Bounds: {1}, Count: {2}, APoints: {3}",
            super.toString(),
            bounds,
            count,
            txt.toString());
    }

    public BoundedPointSet(RecordHeader source)
    {
        super(source);
    }

    @Override
    public int hashCode()
    {
        int result;

        // Each step multiplies by 397 and XORs in the next field, and a null field contributes 0.
        result = super.hashCode() * 397
            ^ (this.bounds != null ? this.bounds.hashCode() : 0);
        // The (int) cast keeps only the low 32 bits of count.
        result = (result * 397) ^ (int)this.count;
        result = (result * 397)
            ^ (this.aPoints != null ? SystemArray.wrap(this.aPoints).hashCode() : 0);
        return result;
    }
}
