/*
 * Holds start, end and flags values plus an array of ColorRef segments on a BaseRecordObject, with
 * value equality and hashing. equals screens null, identity and type before equals_ compares the
 * inherited part, the three longs and the segment array. hashCode mixes the same fields in that
 * order with the multiplier 0x189.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import app.image.header.ColorRef;

public class PolyPathRecord extends BaseRecordObject {
    public long start;
    public long end;
    public long flags;
    public ColorRef[] segments;
    
    @Override public boolean equals(Object obj) {
        if (null == obj) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        return equals_(((PolyPathRecord) obj));
    }
    private boolean equals_(PolyPathRecord other) {
        // The longs are compared before the array, so a scalar mismatch skips
        // ArrayUtil.equalsRefs.
        return super.matches(other)
                && this.start == other.start
                && this.end == other.end
                && this.flags == other.flags
                && ArrayUtil.equalsRefs(this.segments, other.segments);
    }

    public PolyPathRecord(RecordHeader baseRecord) {
        super(baseRecord);
    }
    
    @Override public int hashCode() {
        int hash = super.hashCode();
        hash *= 0x189;
        hash = hash ^ (int) start;
        hash *= 0x189;
        // Parenthesised so end is XORed before the multiply and flags after it, matching the hash
        // * 0x189 ^ field pattern used elsewhere.
        hash = (hash ^ (int) end) * 0x189 ^ (int) flags;
        hash *= 0x189;
        // A null segments array leaves the hash at the preceding multiply.
        hash = (segments != null) ? (hash ^ SystemArray.wrap(segments).hashCode()) : hash;
        return hash;
    }
}
