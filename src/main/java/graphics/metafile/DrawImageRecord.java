/*
 * Record that draws an image into a target rectangle from a source rectangle measured in a given
 * unit, with an image-attributes id. It provides value equality, a hash over the same four fields,
 * and a dump that also shows a compressed flag.
 */
package graphics.metafile;

import app.graphics.enums.GraphicsUnit;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import metafile.emfplus.records.FloatRectangle;
import metafile.emfplus.records.RectangleBase;

public class DrawImageRecord extends AbstractStateRecord {
    public long imageAttributesId;
    public RectangleBase rectData;
    public FloatRectangle srcRect;
    public int srcUnit;

    public DrawImageRecord(BaseRecord pRecord) {
        super(pRecord);
    }

    @Override
    public boolean equals(Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this)) {
            return false;
        }

        DrawImageRecord r = (DrawImageRecord) o;

        // The attribute id and unit compare as plain numbers; both rectangles compare through
        // objectsEqual.
        return imageAttributesId == r.imageAttributesId &&
                ValueConverter.objectsEqual(rectData, r.rectData) &&
                ValueConverter.objectsEqual(srcRect, r.srcRect) &&
                srcUnit == r.srcUnit;
    }

    @Override
    public int hashCode() {
        // Only the low 32 bits of the long id seed the hash; e.g. ids 1 and 0x1_0000_0001 start
        // from the same value.
        int hashCode = (int) imageAttributesId;

        hashCode = hashCode * 397 ^ (rectData != null ? rectData.hashCode() : 0);
        hashCode = hashCode * 397 ^ (srcRect != null ? srcRect.hashCode() : 0);
        // srcUnit is mixed in as its raw integer, not as an enum.
        hashCode = hashCode * 397 ^ srcUnit;

        return hashCode;
    }

    @Override
    public String toString() {
        // ObjectId is taken from getFlagsByte, and srcUnit is shown by its GraphicsUnit name
        // instead of its number.
        return StringUtils.format("{0}, Compressed: {1}, ObjectId: {2}, " +
                        "ImageAttributesId: {3}, RectData: {4}, SrcRect: {5}, SrcUnit: {6}",
                super.toString(), isCompressed(), this.getFlagsByte(), this.imageAttributesId, this.rectData,
                this.srcRect, EnumFormatter.formatEnum(GraphicsUnit.class, this.srcUnit));
    }

    /**
     * Compression is read from flag 14 through hasFlag, not from any field of this class.
     */
    public final boolean isCompressed() {
        return this.hasFlag(14);
    }
}
