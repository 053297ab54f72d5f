/*
 * Holds a counted array of BoundingBox entries, with a size of 4 bytes for the count plus 16 per
 * entry.
 */
package metafile.emfplus.records;

import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.dib.BoundingBox;
import app.text.SystemArray;

public class EntryList extends ObjectData {
    public int count;
    public BoundingBox[] entries;

    @Override
    public int size() {
        // Size follows count alone, not entries.length. For example, count 3 gives 3*16+4 = 52.
        return count * 16 + 4;
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }

        // Equality needs both an equal count and arrays that compare equal element by element.
        return (count == ((EntryList) obj).count) && app.chart2.ArrayUtil.arrayEquals(entries, ((EntryList) obj).entries);
    }

    @Override
    public int hashCode() {
        return (count * 397) ^ ((entries != null) ? SystemArray.wrap(entries).hashCode() : 0);
    }
}
