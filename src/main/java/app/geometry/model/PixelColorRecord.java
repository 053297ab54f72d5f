/*
 * Holds a pixel position as IntSize and a ColorRef color on top of a copied header, with equality,
 * hashing and text output. equals screens null, identity and type, then equals_ compares the
 * inherited part through matches followed by pixel and color. hashCode mixes the same two fields
 * in the same order, so equal records produce equal hashes.
 */
package app.geometry.model;

import app.image.header.ColorRef;
import app.image.header.IntSize;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class PixelColorRecord extends BaseRecordAbstractTwo {
    public IntSize pixel;
    public ColorRef color;

    @Override
    public boolean equals(Object obj) {
        if (null == obj) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        return equals_(((PixelColorRecord) obj));
    }
    private boolean equals_(PixelColorRecord record) {
        // Both fields go through ValueConverter.objectsEqual after the header matches; the &&
        // chain stops at the first mismatch.
        return super.matches(record)
                && ValueConverter.objectsEqual(this.pixel, record.pixel)
                && ValueConverter.objectsEqual(this.color, record.color);
    }

    @Override
    public String toString() {
        // Fills {0}, {1} and {2} with the parent's text, the pixel and the color.
        return StringUtils.format("{0}, Pixel: {1}, Color: {2}", super.toString(), this.pixel, this.color);
    }

    public PixelColorRecord(RecordHeader baseRecord) {
        super(baseRecord);
    }
    
    @Override public int hashCode() {
        int hash = super.hashCode();
        hash *= 0x189;
        // A null pixel or color skips its XOR but still takes the multiply by 0x189, so field
        // order still shapes the hash.
        hash = (pixel != null) ? (hash ^ pixel.hashCode()) : hash;
        hash *= 0x189;
        hash = (color != null) ? (hash ^ color.hashCode()) : hash;
        return hash;
    }
}
