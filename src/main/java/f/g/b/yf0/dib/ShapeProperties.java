/*
 * Value record with the same ten fields as ShapeDetails: offset, length, flags, edges, line width,
 * a ColorTriple fill and a name. Equality covers every field, and a hash is built to agree with
 * it.
 */
package f.g.b.yf0.dib;

import app.imaging.model.CopyableRecord;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class ShapeProperties extends CopyableRecord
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
     * Matches only the exact runtime class. The fill is compared with ValueConverter.objectsEqual
     * and the name with StringUtils.equalsNullSafe, so two null names count as equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (ValueConverter.referenceEquals((ShapeProperties) null, obj))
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

        ShapeProperties other = (ShapeProperties) obj;
        return offset == other.offset && length == other.length && flags == other.flags && left == other.left &&
            top == other.top && ValueConverter.objectsEqual(fillStyle, other.fillStyle) && right == other.right &&
            bottom == other.bottom && lineWidth == other.lineWidth && StringUtils.equalsNullSafe(name, other.name);
    }

    @Override
    public int hashCode()
    {
        // Uses the same multiply-by-397 and XOR fold. flags is replaced by 0 and so never changes
        // the hash, and a null fill or name contributes 0.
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
