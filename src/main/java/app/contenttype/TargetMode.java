/*
 * Registers a byte-backed enumeration whose names NotDefined, Internal and External map to -1, 0
 * and 1.
 */
package app.contenttype;

import app.text.EnumBase;

public final class TargetMode extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.PlainEnumInfo(TargetMode.class, Byte.class)
        {
            {
                nameValues.put("NotDefined", -1L);
                names = null;
                nameValues.put("Internal", 0L);
                names = null;
                nameValues.put("External", 1L);
                names = null;
            }
        });
    }
}
