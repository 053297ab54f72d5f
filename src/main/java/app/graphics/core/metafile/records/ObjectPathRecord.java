/*
 * Wraps a single LogFontObject field named path over BaseRecord, with equality and hashing on that
 * field and the base fields.
 */
package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;
import app.font.struct.LogFontObject;

public class ObjectPathRecord extends BaseRecord {
    public LogFontObject path;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        // The type match comes from ValueConverter.getObjectType and protects the cast that
        // follows.
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        final ObjectPathRecord other = (ObjectPathRecord) obj;
        return super.equalsFields(other) && ValueConverter.objectsEqual(this.path, other.path);
    }

    public ObjectPathRecord(final RecordHeader header) {
        super(header);
    }

    @Override
    public int hashCode() {
        // A null path contributes 0 to the hash, so records with no path hash by their base fields
        // alone.
        return (super.hashCode() * 397) ^ (this.path != null ? this.path.hashCode() : 0);
    }
}
