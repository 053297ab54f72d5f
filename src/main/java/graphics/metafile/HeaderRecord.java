/*
 * Header record holding EMF+ flags, logical DPI on both axes and a version. It supplies value
 * equality, a hash and a dump that derives display and validity flags.
 */
package graphics.metafile;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import metafile.emfplus.records.MetafileVersion;

public class HeaderRecord extends ShortRecord {
    public long emfPlusFlags;
    public int logicalDpiX;
    public int logicalDpiY;
    public MetafileVersion version;

    public HeaderRecord(BaseRecord pRecord) {
        super(pRecord);
    }

    public HeaderRecord() {
        this.type = 16385;
    }

    @Override
    public boolean equals(Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o))
            return true;
        if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this)) {
            return false;
        }

        HeaderRecord r = (HeaderRecord) o;

        // Only the four header fields are compared; type, size and flags play no part.
        return emfPlusFlags == r.emfPlusFlags &&
                logicalDpiX == r.logicalDpiX &&
                logicalDpiY == r.logicalDpiY &&
                ValueConverter.objectsEqual(version, r.version);
    }

    @Override
    public int hashCode() {
        // Only the low 32 bits of emfPlusFlags seed the hash.
        int hashCode = (int) emfPlusFlags;
        hashCode = hashCode * 397 ^ logicalDpiX;
        hashCode = hashCode * 397 ^ logicalDpiY;
        hashCode = hashCode * 397 ^ (version != null ? version.hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        // The chained masks reduce to testing the lowest bit of emfPlusFlags (e.g. 3 gives true, 2
        // gives false). IsValid holds only when the type code, a size of 28, a data size of 16, a
        // non-null version and the expected signature all match.
        return StringUtils.format("[{0}, DualMode: {1}, VideoDisplay: {2}, EmfPlusFlags: {3}, " +
                        "LogicalDpiX: {4}, LogicalDpiY: {5}, Version: {6}, IsValid: {7}]",
                super.toString(),
                this.hasFlag(0),
                (this.emfPlusFlags & 0xFFFFFFFFL & 0x00000001 & 0xFFFFFFFFL) > 0,
                this.emfPlusFlags,
                this.logicalDpiX,
                this.logicalDpiY,
                this.version,
                this.type == 16385 &&
                        this.size == 28 &&
                        this.dataSize == 16 &&
                        this.version != null &&
                        this.version.signature == 900097);
    }
}
