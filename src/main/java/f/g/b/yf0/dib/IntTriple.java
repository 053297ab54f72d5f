/*
 * Value record of three integers, compared by exact runtime class and field values.
 */
package f.g.b.yf0.dib;

import app.imaging.model.CopyableRecord;
import app.wmf.math.ValueConverter;

public class IntTriple extends CopyableRecord
{
    public int first;

    public int second;

    public int third;

    @Override
    public boolean equals(Object obj)
    {
        if (ValueConverter.referenceEquals((IntTriple) null, obj))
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

        IntTriple other = (IntTriple) obj;
        return first == other.first && second == other.second && third == other.third;
    }

    /**
     * Folds the fields in order with multiply-by-397 and XOR: first 1, second 2 and third 3 give
     * (399 * 397) ^ 3 = 158403 ^ 3 = 158400.
     */
    @Override
    public int hashCode()
    {
        int hashCode = first;
        hashCode = hashCode * 397 ^ second;
        hashCode = hashCode * 397 ^ third;

        return hashCode;
    }
}
