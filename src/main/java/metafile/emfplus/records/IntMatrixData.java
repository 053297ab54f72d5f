/*
 * Holds a two-dimensional int array with value equality and a hash.
 */
package metafile.emfplus.records;

import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;

public class IntMatrixData extends ObjectData {
    public int[][] values;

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

        if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
        {
            return false;
        }

        IntMatrixData meta = (IntMatrixData) other;
        // Equality depends only on the values array.
        return app.chart2.ArrayUtil.arrayEquals(this.values, meta.values);
    }

    @Override public int hashCode()
    {
        // A null array hashes to 0.
        return this.values != null ? SystemArray.createView(this.values, 1, true).hashCode() : 0;
    }

    @Override public int size()
    {
        // The size is the constant 100, whatever the contents or dimensions of values.
        return 100;
    }
}
