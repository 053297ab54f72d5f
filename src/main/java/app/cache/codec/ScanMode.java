/*
 * Registers this keyword type with EnumBase on class load, Progressive as 0 and Interlace as 1;
 * CodecRegistry keys a handler by it.
 */
package app.cache.codec;

import app.text.EnumBase;

public final class ScanMode extends EnumBase
{
    static
    {
        EnumBase.register(new PlainEnumInfo(ScanMode.class, Integer.class)
        {
            {
                nameValues.put("Progressive", 0L);
                names = null;
                nameValues.put("Interlace", 1L);
                names = null;
            }
        });
    }
}
