/*
 * Registers this keyword type with EnumBase on class load, mapping Portrait to 0 and Landscape to
 * 1; CodecRegistry keys a handler by this class.
 */
package app.cache.codec;

import app.text.EnumBase;

public final class Orientation extends EnumBase
{
    static
    {
        EnumBase.register(new PlainEnumInfo(Orientation.class, Integer.class)
        {
            {
                nameValues.put("Portrait", 0L);
                names = null;
                nameValues.put("Landscape", 1L);
                names = null;
            }
        });
    }
}
