/*
 * Groups a transform, flags, a count, an integer width and height and a FontSelection over the
 * RecordBase fields. Records are equal only when all of these and the base fields match.
 */
package app.graphics.core.metafile.records;

import f.g.b.yf0.dib.BoundingBox;
import app.wmf.math.ValueConverter;
import app.font.struct.FontSelection;

public class FontRecord3 extends RecordBase {
    public BoundingBox transform;
    public long flags;
    public long count;
    public int width;
    public int height;
    public FontSelection font;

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
        final FontRecord3 other = (FontRecord3) obj;
        // Checks the base fields first, then each scalar, then the two object fields through
        // ValueConverter.objectsEqual.
        return super.equalsFields(other) && ValueConverter.objectsEqual(this.transform, other.transform) && this.flags == other.flags && this.count == other.count && this.width == other.width && this.height == other.height && ValueConverter
                .objectsEqual(this.font, other.font);
    }

    public FontRecord3(final RecordHeader header) {
        super(header);
    }

    @Override
    public int hashCode() {
        // Seven parts are multiplied in with 397, in declaration order, so reordering the fields
        // changes the hash. flags and count are cut to their low 32 bits, and a null transform or
        // font adds 0.
        return ((((((((((super.hashCode() * 397) ^ (this.transform != null ? this.transform.hashCode() : 0)) * 397) ^ ((int) this.flags)) * 397) ^ ((int) this.count)) * 397) ^ this.width) * 397) ^ this.height) * 397 ^
                (this.font != null ? this.font.hashCode() : 0);
    }
}
