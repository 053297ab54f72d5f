/*
 * Comment record carrying an opaque byte array, built by copying an existing CommentRecord2 and
 * compared by value. The constructor copies dataSize from the source after the superclass copy.
 * privateData is left null until assigned.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class PrivateDataBlock
    extends CommentRecord2
{
    public byte[] privateData;

    public PrivateDataBlock(CommentRecord2 source)
    {
        super(source);
        // Keeps the new block's dataSize equal to the source's.
        this.dataSize = source.dataSize;
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean result;
        PrivateDataBlock other;

        result = false;
        if (!ValueConverter.referenceEquals(null, obj)) {
            if (ValueConverter.referenceEquals(this, obj))
                result = true;
            else {
                if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
                    result = false;
                else {
                    other = (PrivateDataBlock) obj;
                    // Superclass data must match first, then the byte arrays are compared by
                    // content through ArrayUtil.
                    result = super.sameData(other)
                        && ArrayUtil.byteArrayEquals(privateData, other.privateData);
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode()
    {
        int result;

        result = super.hashCode() * 397;
        // A null array contributes 0. Otherwise the wrapped array's hash is XORed into the
        // superclass hash scaled by 397.
        result = result ^ (this.privateData != null ? SystemArray.wrap(this.privateData).hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return StringUtils.format("{0}, PrivateData: {1}",
            super.toString(),
            this.privateData);
    }
}
