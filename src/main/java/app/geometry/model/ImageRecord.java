/*
 * A record carrying one TextMetric value, held in the field named brush, beside the header. It has
 * value equality and a matching hash.
 */
package app.geometry.model;

import app.imaging.core.metafile.objects.TextMetric;
import app.wmf.math.ValueConverter;

public class ImageRecord extends AbstractRecord {
    public TextMetric brush;

    public ImageRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(final Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        final ImageRecord other = (ImageRecord)obj;
        return super.matches(other) && ValueConverter.objectsEqual(brush, other.brush);
    }

    @Override
    public int hashCode() {
        // The hash is the header hash times 397, XORed with the brush hash, or with 0 when brush
        // is null.
        return super.hashCode() * 397 ^ ((brush != null) ? brush.hashCode() : 0);
    }
}
