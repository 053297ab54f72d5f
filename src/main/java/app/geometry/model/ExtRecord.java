/*
 * Adds one long handle to the base record data, with equality over the inherited fields plus the
 * handle.
 */
package app.geometry.model;

import app.wmf.math.ValueConverter;

public class ExtRecord extends AbstractRecord
{
    public long handle;
    
    public ExtRecord(final RecordHeader header) {
        super(header);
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
        final ExtRecord extRecord = (ExtRecord)o;
        return super.matches(extRecord) && this.handle == extRecord.handle;
    }
    
    @Override
    public int hashCode() {
        // Only the low 32 bits of handle enter the hash, so handles 1 and 0x100000001 hash alike
        // while still comparing unequal.
        return super.hashCode() * 397 ^ (int)this.handle;
    }
}
