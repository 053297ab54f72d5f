/*
 * Holds dash lengths along with a separately stored count, and gives a size, equality, a text form
 * and a hash. The size depends only on dataSize.
 */
package drawing.brush2;

import app.chart2.ArrayUtil;
import app.encoding.TextBuilder;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import app.text.SystemArray;

public class DashedLineData extends ObjectRecord {
    public float[] dashes;
    public long dataSize;

    @Override
    public int size() {
        // dataSize is masked to an unsigned 32-bit value, times four, wrapped to 32 bits, plus
        // four; a dataSize of 4 gives 20.
        return (int)(4L + ((this.dataSize & 4294967295L) * 4L & 4294967295L));
    }

    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        } else if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        } else if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        } else {
            DashedLineData other = (DashedLineData)obj;
            // The dash arrays and the count are both compared, and all the comparisons run because
            // & does not short-circuit.
            boolean equal = ArrayUtil.floatArraysEqual(this.dashes, other.dashes);
            equal = equal & this.dataSize == other.dataSize;
            return equal;
        }
    }

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder(null);
        float[] dashes = this.dashes;
        // dashes must not be null here; each dash gets a trailing ", ".
        int count = dashes.length;

        for(int i = 0; i < count; i++) {
            float dash = dashes[i];
            sb.appendFloat(dash);
            sb.appendString(", ");
        }

        return StringUtils.format("DashedLineData: [{0}], DashedLineDataSize: {1}", sb, this.dataSize);
    }

    @Override
    public int hashCode() {
        int result = this.dashes != null ? SystemArray.wrap(this.dashes).hashCode() : 0;
        // The cast keeps only the low 32 bits of dataSize.
        return 397 * result ^ (int)this.dataSize;
    }
}
