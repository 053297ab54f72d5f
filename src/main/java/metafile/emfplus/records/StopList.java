/*
 * Holds a counted array of PointF2 stops, with a size of 4 bytes for the count plus 8 per stop.
 */
package metafile.emfplus.records;

import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.text.SystemArray;

public final class StopList extends PlaceholderData {
    public int count;
    public PointF2[] stops;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectConverter.isInstanceOfType(obj, StopList.class)) {
            // Both count and the array must match, and the arrays are compared element by element.
            boolean d = (count == ((StopList) obj).count) && app.chart2.ArrayUtil.arrayEquals(stops, ((StopList) obj).stops);

            return d;
        }
        return false;
    }

    @Override
    public int size() {
        // Size follows count, not stops.length. For example, count 2 gives 4+8*2 = 20.
        return 4 + (8 * count);
    }

    @Override
    public int hashCode() {

        int hashCode = count;
        // A null stops array adds 0 to the hash after count.
        hashCode = (hashCode * 397) ^ ((stops != null) ? SystemArray.wrap(stops).hashCode() : 0);
        return hashCode;
    }
}
