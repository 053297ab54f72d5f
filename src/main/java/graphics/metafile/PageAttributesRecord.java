/*
 * Holds page layout and colour settings, including a transform matrix and a palette, on a
 * SimpleRecord that is built only from an existing BaseRecord. equals compares every field after
 * the inherited matchesFields check, and hashCode mixes in the same fields in the same order,
 * starting from the inherited hash.
 */
package graphics.metafile;

import static app.text.ShapeRenderUtil.checkUInt16Range;
import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.packShortPair;
import static app.wmf.math.ValueConverter.referenceEquals;

import metafile.emfplus.records.MatrixData;
import metafile.emfplus.records.PaletteData;

public class PageAttributesRecord extends SimpleRecord {

    public byte pageFlags;
    public byte pageStyle;
    public byte pageOrientation;
    public byte pageScale;
    public short paperWidth;
    public short paperHeight;
    public int resolution;
    public byte colorMode;
    public byte colorDepth;
    public MatrixData transform;
    public PaletteData palette;

    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) return false;
        if (referenceEquals(this, obj)) return true;
        if (getObjectType(obj) != getObjectType(this)) return false;
        PageAttributesRecord other = (PageAttributesRecord) obj;
        return super.matchesFields(other) && pageFlags == other.pageFlags && pageStyle == other.pageStyle && pageOrientation == other.pageOrientation && pageScale == other.pageScale && paperWidth == other.paperWidth && paperHeight == other.paperHeight && resolution == other.resolution && colorMode == other.colorMode && colorDepth == other.colorDepth && objectsEqual(transform, other.transform) && objectsEqual(palette, other.palette);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // & binds tighter than ^, so each byte is masked to 0 to 255 before the XOR. Without the
        // mask, a byte of -1 would widen to all 32 bits set and flip the whole hash.
        hashCode = (hashCode*397) ^ pageFlags & 0xff;
        hashCode = (hashCode*397) ^ pageStyle & 0xff;
        hashCode = (hashCode*397) ^ pageOrientation & 0xff;
        hashCode = (hashCode*397) ^ pageScale & 0xff;
        hashCode = (hashCode*397) ^ packShortPair(paperWidth);
        hashCode = (hashCode*397) ^ packShortPair(paperHeight);
        // checkUInt16Range runs on resolution each time the hash is computed, before its value is
        // mixed in.
        checkUInt16Range(resolution);
        hashCode = (hashCode*397) ^ resolution;
        hashCode = (hashCode*397) ^ colorMode & 0xff;
        hashCode = (hashCode*397) ^ colorDepth & 0xff;
        hashCode = (hashCode*397) ^ (transform != null ? transform.hashCode() : 0);
        hashCode = (hashCode*397) ^ (palette != null ? palette.hashCode() : 0);
        return hashCode;
    }

    public PageAttributesRecord(BaseRecord baseRecord) {
        super(baseRecord);
    }
}
