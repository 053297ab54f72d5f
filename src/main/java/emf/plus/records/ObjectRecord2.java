/*
 * Describes an object record holding a total size, version data and raw bytes, with accessors that
 * read and write packed parts of the inherited flags word. The type sits under mask 0x7F00, the id
 * in the low byte, and continuation is tested through isFlagSet(0xF). Equality and hashing use
 * only totalSize and objectData, and ignore rawData and the flags.
 */
package emf.plus.records;

import f.g.b.yf0.enums.ObjectType;
import app.wmf.math.ValueConverter;
import drawing.brush2.VersionData;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class ObjectRecord2 extends AbstractRecord
{
    
    /**
     * Gets or sets the total object size.
     */
    public int totalSize;
    
    /**
     * Gets or sets the object data.
     */
    public VersionData objectData;
    
    public byte[] rawData;
    
    public ObjectRecord2()
    {
        this.type = 0x4008;
    }
    
    // The ObjectType is stored in bits 8-14 of the flags.
    public final void setObjectType(byte value)
    {
        // Clear the existing ObjectType bits
        flags &= ~((short) 0x7F00);
        // The type bits are cleared first so an old type cannot mix with the new one. For example,
        // value 5 ORs 0x0500 into the flags.
        flags |= ((value & 0xFF) << 8);
    }
    
    public final byte getObjectType()
    {
        // The value is masked before it is shifted, so only the type bits remain. Flags 0x8503
        // give 0x0500 >> 8 = 5.
        return (byte) ((flags & 0x7F00) >> 8);
    }
    
    // The ObjectId is the low byte of the flags.
    public final byte getObjectId()
    {
        return getLowFlags();
    }

    public final boolean isContinuable()
    {
        return isFlagSet(0xF);
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (ValueConverter.referenceEquals(null, obj)) { return false; }
        if (ValueConverter.referenceEquals(this, obj)) { return true; }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) { return false; }
        ObjectRecord2 other = (ObjectRecord2) obj;
        return (totalSize == other.totalSize) && ValueConverter.objectsEqual(objectData, other.objectData);
    }
    
    @Override
    public int hashCode()
    {
        int hash = totalSize;
        hash = (hash * 0x18D) ^ (objectData != null ? objectData.hashCode() : 0);
        return hash;
    }
    
    @Override
    public int getPayloadSize()
    {
        // The payload is objectData.size() alone, so objectData must be set. totalSize and rawData
        // add nothing to it.
        return objectData.size();
    }
    
    @Override
    public String toString()
    {
        return StringUtils.format(
            "{0}, IsContinuable: {1}, ObjectType: {2}, ObjectId: {3}, TotalObjectSize: {4}, ObjectData: \n[{5}]",
            super.toString(),
            isContinuable(),
            EnumFormatter.formatEnum(ObjectType.class, getObjectType()),
            getObjectId(),
            totalSize,
            objectData);
    }
    
    // #region ctor
    public ObjectRecord2(MetafileRecord record)
    {
        super(record);
    }
    
    // #endregion
}
