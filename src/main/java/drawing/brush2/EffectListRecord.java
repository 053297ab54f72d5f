/*
 * Holds a counted list of FloatPoint entries and reports its size from that count.
 */
package drawing.brush2;

import app.chart2.ArrayUtil;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.text.SystemArray;

public final class EffectListRecord extends BrushBase {
    public int count;

    public FloatPoint[] entries;


    @Override
    public int size() {
        // Uses count rather than entries.length: 4 bytes for the count plus 8 per entry, so a
        // count of 3 gives 28. Whoever fills the record must keep count and the array in step.
        return this.count * 8 + 4;
    }

    @Override
    public boolean equals(Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        if (ObjectConverter.isInstanceOfType(o, EffectListRecord.class)) {
            EffectListRecord typedObj = (EffectListRecord) o;
            if (this.count == typedObj.count && ArrayUtil.arrayEquals(this.entries, typedObj.entries)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.count * 397 ^ (this.entries != null ? SystemArray.wrap(this.entries).hashCode() : 0);
    }
}
