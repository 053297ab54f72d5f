/*
 * Pairs a count with an optional path payload and reports the record's size, exact-type equality
 * and hash.
 */
package metafile.emfplus.records;

import app.wmf.math.ValueConverter;

public class ShapeData extends BaseData {
    public int count;

    public EmfPlusPath payload;


    @Override
    public int size() {
        // Four bytes for the count, plus the payload's own size when a payload is present.
        if (payload != null)
            return 4 + payload.size();

        return 4;
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        // Runtime types must match exactly before any fields are compared.
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        return equals((ShapeData) obj);
    }

    protected boolean equals(ShapeData other) {
        return count == other.count && ValueConverter.objectsEqual(payload, other.payload);
    }

    @Override
    public int hashCode() {
        return (count * 397) ^ (payload != null ? payload.hashCode() : 0);
    }
}
