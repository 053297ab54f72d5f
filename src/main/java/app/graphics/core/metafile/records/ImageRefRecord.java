/*
 * Holds one Interval named image over the BaseRecord fields, and compares and hashes records by
 * those fields plus that interval.
 */
package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;
import app.font.struct.Interval;

public class ImageRefRecord extends BaseRecord {
    public Interval image;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        // The type match is decided by ValueConverter.getObjectType, and it must hold before the
        // cast below.
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        final ImageRefRecord other = (ImageRefRecord) obj;
        return super.equalsFields(other) && ValueConverter.objectsEqual(this.image, other.image);
    }

    public ImageRefRecord(final RecordHeader header) {
        super(header);
    }

    @Override
    public int hashCode() {
        // Multiplies the base hash by 397 and XORs in the interval's hash, or 0 when the interval
        // is null.
        return (super.hashCode() * 397) ^ (this.image != null ? this.image.hashCode() : 0);
    }
}
