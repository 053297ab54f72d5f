/*
 * An IndexedRecord that carries one stack index in a 4-byte payload. Equality and hashing combine
 * the header with the index.
 */
package emf.plus.records;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class StackIndexRecord extends IndexedRecord
{
    
    public long stackIndex;
    
    public StackIndexRecord()
    {
        this.type = 0x4025;
    }
    
    @Override
    public int getPayloadSize()
    {
        return 4;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (ValueConverter.referenceEquals(null, obj)) { return false; }
        if (ValueConverter.referenceEquals(this, obj)) { return true; }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) { return false; }
        StackIndexRecord other = (StackIndexRecord) obj;
        // Both the header and the full 64-bit index must match.
        return super.headerEquals(other) && (stackIndex == other.stackIndex);
    }
    
    @Override
    public int hashCode()
    {
        int hash = super.hashCode();
        // The base hash is multiplied by 397, and then only the low 32 bits of the index are XORed
        // in. For example, base 1 and index 3 give 397 ^ 3 = 398.
        hash = (hash * 0x18D) ^ (int) stackIndex;
        return hash;
    }
    
    @Override
    public String toString()
    {
        return StringUtils.format("{0}, StackIndex: {1}", super.toString(), stackIndex);
    }
    
    // #region ctor
    public StackIndexRecord(MetafileRecord record)
    {
        super(record);
    }
    
    // #endregion
}
