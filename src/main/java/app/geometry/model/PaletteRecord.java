/*
 * Holds a colorCount value and a raw entries byte array on top of a MaskedIntRecord base, with
 * equality over the inherited fields, the count and the entry bytes.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public class PaletteRecord extends MaskedIntRecord
{
    public long colorCount;
    public byte[] entries;
    
    public PaletteRecord(final RecordHeader recordHeader) {
        super(recordHeader);
    }
    
    @Override
    public boolean equals(final Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this)) {
            return false;
        }
        final PaletteRecord paletteRecord = (PaletteRecord)o;
        // colorCount is compared before entries, so differing counts end the comparison before the
        // array is examined.
        return super.matches(paletteRecord) && this.colorCount == paletteRecord.colorCount && ArrayUtil.byteArrayEquals(this.entries, paletteRecord.entries);
    }
    
    @Override
    public int hashCode() {
        // colorCount contributes its low 32 bits. The entries hash comes from SystemArray, or is 0
        // when entries is null.
        final int n = (super.hashCode() * 397 ^ (int)this.colorCount) * 397;
        int hashCode;
        if (this.entries != null) {
            hashCode = SystemArray.wrap(this.entries).hashCode();
        }
        else {
            hashCode = 0;
        }
        return n ^ hashCode;
    }
}
