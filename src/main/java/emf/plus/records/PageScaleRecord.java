/*
 * Page-scale record with one float scale in a four-byte payload, while the page unit rides in the
 * low byte of the flags. Equality and hash include the header.
 */
package emf.plus.records;

import f.g.b.yf0.enums.GraphicsUnit;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class PageScaleRecord extends DataRecord {
    public PageScaleRecord() {
        this.type = 16432;
    }
    public final int getPageUnit() {
        // Masking makes the byte unsigned, so a low byte of 0xFF yields 255 instead of -1.
        return getFlagByte() & 0xFF;
    }
    public float pageScale;
    @Override
    public int getPayloadSize() {
        return 4;
    }
    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
            return false;
        PageScaleRecord other = (PageScaleRecord)obj;
        // The page unit lives in flags, so headerEquals is what compares it alongside the scale.
        return (headerEquals(other) && ValueConverter.floatEquals(this.pageScale, other.pageScale));
    }
    @Override
    public int hashCode() {
        int hash = super.hashCode();
        hash *= 397;
        return hash ^ ValueConverter.hashFloat(this.pageScale);
    }
    @Override
    public String toString() {
        return StringUtils.format("{0}, PageUnit: {1}, PageScale: {2}", super.toString(), EnumFormatter.formatEnum(GraphicsUnit.class, getPageUnit()), Float.valueOf(this.pageScale));
    }
    public PageScaleRecord(MetafileRecord origin) { super(origin); }
}
