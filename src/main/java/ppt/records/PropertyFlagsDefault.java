/*
 * Flag word passed to RecordBase with 255 and false. Its two tests report whether bit 10 (1024,
 * 0x400) or bit 26 (67108864, 0x4000000) is set in value.
 */
package ppt.records;

import app.registry.ObjectConverter;

public class PropertyFlagsDefault extends RecordBase
{
    public boolean isBit10()
    {
        // After ObjectConverter.toUInt32 converts both value and mask, the test is whether the
        // masked value equals the mask; 0x403 has bit 10 set and returns true, while 0x3FF returns
        // false.
        return ObjectConverter.toUInt32(Long.valueOf(ObjectConverter.toUInt32(Long.valueOf(this.value), 10)
                & ObjectConverter.toUInt32(Long.valueOf(1024L), 10)), 10)
                == ObjectConverter.toUInt32(Long.valueOf(1024L), 10);
    }

    public boolean isBit26()
    {
        // Same test with the bit-26 mask: 0x4000000 returns true, and 0x3FFFFFF returns false.
        return ObjectConverter.toUInt32(Long.valueOf(ObjectConverter.toUInt32(Long.valueOf(this.value), 10)
                & ObjectConverter.toUInt32(Long.valueOf(67108864L), 10)), 10)
                == ObjectConverter.toUInt32(Long.valueOf(67108864L), 10);
    }

    public PropertyFlagsDefault()
    {
        super(255, false, 0L);
    }

    public PropertyFlagsDefault(long value)
    {
        super(255, false, value);
    }
}
