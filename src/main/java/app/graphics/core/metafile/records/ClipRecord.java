/*
 * Adds a single BoundingBox clip to GraphicsRecordBase and includes it in equality, hashing and
 * the text form.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.BoundingBox;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class ClipRecord extends GraphicsRecordBase {
    public BoundingBox clip;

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
        final ClipRecord other = (ClipRecord) obj;
        return super.equalsFields(other) && ValueConverter.objectsEqual(this.clip, other.clip);
    }

    @Override
    public String toString() {
        // Puts the clip after the base description, so the output begins with whatever
        // GraphicsRecordBase prints.
        return StringUtils.format("{0}, Clip: {1}", super.toString(), this.clip);
    }

    public ClipRecord(final RecordHeader header) {
        super(header);
        // Starts with a new BoundingBox instead of null, so a freshly built record already has a
        // clip object for toString, equals and hashCode.
        this.clip = new BoundingBox();
    }

    @Override
    public int hashCode() {
        return (super.hashCode() * 397) ^ (this.clip != null ? this.clip.hashCode() : 0);
    }
}
