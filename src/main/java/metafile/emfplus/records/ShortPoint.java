package metafile.emfplus.records;

import app.drawing3.FloatPoint;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

/**
 * A point stored as two signed 16-bit integers, 4 bytes in all.
 */
public final class ShortPoint extends AbstractData {
    /// <summary>
    /// A 16-bit signed integer that represents the location of the point in 
    /// world units along the x-axis relative to zero.
    /// </summary>
    public short pointX;

    /// <summary>
    /// A 16-bit signed integer that represents the location of the point in 
    /// world units along the y-axis relative to zero.
    /// </summary>
    public short pointY;

    @Override public boolean equals(Object other)
    {
        if (ValueConverter.referenceEquals(null, other))
        {
            return false;
        }
        if (ValueConverter.referenceEquals(this, other))
        {
            return true;
        }
        if (ObjectConverter.isInstanceOfType(other, ShortPoint.class))
        {
            ShortPoint meta = (ShortPoint) other;
            // Plain value comparison; hashCode must keep mixing the same two fields.
            return this.pointX == meta.pointX && this.pointY == meta.pointY;
        }
        return false;
    }

    @Override public int size()
    {
        return 4;
    }

    @Override public FloatPoint createObject()
    {
        // Every short converts to float exactly, so no precision is lost: (-3, 250) becomes (-3.0,
        // 250.0).
        return new FloatPoint(this.pointX, this.pointY);
    }

    @Override public int hashCode()
    {
        int hashCode = ValueConverter.packShortPair(this.pointX);
        hashCode = (hashCode * 397) ^ ValueConverter.packShortPair(this.pointY);
        return hashCode;
    }

    @Override public String toString()
    {
        return StringUtils.format("X: {0}, Y: {1}", this.pointX, this.pointY);
    }
}
