/*
 * Holds six long values (left, top, right, bottom, width and height) and a DibImage over
 * BaseRecord. Equality requires all seven and the base fields to match.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.DibImage;
import app.wmf.math.ValueConverter;

public class MetricRecord extends BaseRecord {
    public long left;
    public long top;
    public long right;
    public long bottom;
    public long width;
    public long height;
    public DibImage region;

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
        final MetricRecord other = (MetricRecord) obj;
        // The six numbers are compared before the DibImage, so the region is compared only when
        // they all match.
        return super.equalsFields(other) && this.left == other.left && this.top == other.top && this.right == other.right && this.bottom == other.bottom && this.width == other.width && this.height == other.height && ValueConverter
                .objectsEqual(this.region, other.region);
    }

    public MetricRecord(final RecordHeader header) {
        super(header);
    }

    @Override
    public int hashCode() {
        // Each long is cut to its low 32 bits before it is multiplied by 397 and XORed in. A null
        // region adds 0.
        return (((((((((((super.hashCode() * 397) ^ ((int) this.left)) * 397) ^ ((int) this.top)) * 397) ^ ((int) this.right)) * 397) ^ ((int) this.bottom)) * 397) ^ ((int) this.width)) * 397 ^ ((int) this.height)) * 397 ^
                (this.region != null ? this.region.hashCode() : 0);
    }
}
