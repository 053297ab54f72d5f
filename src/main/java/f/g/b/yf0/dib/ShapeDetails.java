/*
 * Value record of an offset, a length, flags, four edges, a line width, a ColorTriple fill and a
 * name. It provides equality over all ten fields and a hash consistent with it.
 */
package f.g.b.yf0.dib;

import app.imaging.model.CopyableRecord;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class ShapeDetails extends CopyableRecord
{
    public long offset;

    public long length;

    public long flags;

    public int left;

    public int top;

    public ColorTriple fillStyle;

    public int right;

    public int bottom;

    public int lineWidth;

    public String name;

    /**
     * fillStyle is compared through ValueConverter.objectsEqual and name through
     * StringUtils.equalsNullSafe; the other fields are compared directly.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (ValueConverter.referenceEquals((ShapeDetails) null, obj))
        {
            return false;
        }

        if (ValueConverter.referenceEquals(this, obj))
        {
            return true;
        }

        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
        {
            return false;
        }

        ShapeDetails other = (ShapeDetails) obj;
        return offset == other.offset && length == other.length && flags == other.flags && left == other.left &&
            top == other.top && ValueConverter.objectsEqual(fillStyle, other.fillStyle) && right == other.right &&
            bottom == other.bottom && lineWidth == other.lineWidth && StringUtils.equalsNullSafe(name, other.name);
    }

    @Override
    public int hashCode()
    {
        // Folds the fields with multiply-by-397 and XOR. The flags slot mixes in 0, so records
        // that differ only in flags hash alike, which still agrees with equals. A null fillStyle
        // or name contributes 0.
        int hashCode = (int) offset;
        hashCode = hashCode * 397 ^ (int) length;
        hashCode = hashCode * 397 ^ (int) 0L;
        hashCode = hashCode * 397 ^ left;
        hashCode = hashCode * 397 ^ top;
        hashCode = hashCode * 397 ^ (fillStyle != null ? fillStyle.hashCode() : 0);
        hashCode = hashCode * 397 ^ right;
        hashCode = hashCode * 397 ^ bottom;
        hashCode = hashCode * 397 ^ lineWidth;
        hashCode = hashCode * 397 ^ (name != null ? name.hashCode() : 0);

        return hashCode;
    }
}
