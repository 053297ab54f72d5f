/*
 * Record that adds one int to the BaseRecord fields. It can be built from a header or with a
 * preset type code.
 */
package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class SaveDcRecord extends BaseRecord {
    public int savedDc;

    public SaveDcRecord() {
        // No header is passed to super here, so this constructor sets the inherited type code
        // itself.
        this.type = 34L;
    }

    public SaveDcRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        SaveDcRecord other = (SaveDcRecord) obj;
        // Equal only when the superclass fields and savedDc both match.
        return super.equalsFields(other) && savedDc == other.savedDc;
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ savedDc;
        return hashCode;
    }

    @Override
    public String toString() {
        // Prints the superclass text followed by ", SavedDc: " and the number.
        return StringUtils.format("{0}, SavedDc: {1}", super.toString(), savedDc);
    }
}
