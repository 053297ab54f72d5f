/*
 * Brush-id record with a fixed four-byte payload whose identity is the inherited brush id alone.
 */
package emf.plus.records;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class BrushIdRecord extends BrushRecordBase {
    public BrushIdRecord() {
        this.type = 16404;
    }
    @Override
    public int getPayloadSize() {
        return 4;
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
        BrushRecordBase other = (BrushIdRecord)obj;
        // Only brushId is compared, so header fields such as flags or size never affect equality.
        return (this.brushId == other.brushId);
    }
    @Override
    public int hashCode() {
        return this.brushId;
    }
    @Override
    public String toString() {
        // The "{0}" pattern adds nothing, so the text is the base output ending in the brush id.
        return StringUtils.format("{0}", super.toString());
    }
    public BrushIdRecord(MetafileRecord origin) { super(origin); }
}
