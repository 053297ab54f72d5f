/*
 * Stores an array of IntRectangle items on a SimpleRecord. Equality and hashing combine the
 * inherited base comparison with the array. It has no no-arg constructor and sets no type code
 * itself, so instances come only from an existing BaseRecord.
 */
package graphics.metafile;

import static app.text.SystemArray.wrap;
import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.referenceEquals;
import static app.chart2.ArrayUtil.arrayEquals;

import app.drawing3.IntRectangle;

public class ObjectArrayRecord extends SimpleRecord {

    public IntRectangle[] items;

    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) return false;
        if (referenceEquals(this, obj)) return true;
        if (getObjectType(obj) != getObjectType(this)) return false;
        ObjectArrayRecord other = (ObjectArrayRecord) obj;
        return super.matchesFields(other) && arrayEquals(items, other.items);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // A null items array adds 0.
        hashCode = (hashCode*397) ^ (items != null ? wrap(items).hashCode() : 0);
        return hashCode;
    }

    public ObjectArrayRecord(BaseRecord baseRecord) {
        super(baseRecord);
    }
}
