/*
 * Holds a pen identifier in a 4-byte payload. setPenId checks the range of the id before storing
 * it in the public penId field.
 */
package emf.plus.records;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class SetPenRecord extends ExtendedRecordBase
{
    
    public long penId;
    
    public SetPenRecord()
    {
        this.type = 0x4015;
    }
    
    @Override
    public int getPayloadSize()
    {
        return 4;
    }
    
    public final void setPenId(long value)
    {
        // Only the low 32 bits are compared against the limit
        if ((0xFFFFFFFFL & value) > 63L) { throw new ArgumentOutOfRangeException("value"); }
        // Values 0 to 63 are stored, while 64 throws ArgumentOutOfRangeException. -1 also throws
        // because its low bits are 0xFFFFFFFF, but 0x100000005L passes because its low 32 bits are
        // 5.
        penId = value;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (ValueConverter.referenceEquals(null, obj)) { return false; }
        if (ValueConverter.referenceEquals(this, obj)) { return true; }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) { return false; }
        SetPenRecord other = (SetPenRecord) obj;
        return (penId == other.penId);
    }
    
    @Override
    public int hashCode()
    {
        // Casting the long to int keeps only its low 32 bits as the hash.
        return (int) penId;
    }
    
    @Override
    public String toString()
    {
        return StringUtils.format("{0}, PenId: {1}", super.toString(), penId);
    }
    
    // #region ctor
    public SetPenRecord(MetafileRecord record)
    {
        super(record);
    }
    
    // #endregion
}
