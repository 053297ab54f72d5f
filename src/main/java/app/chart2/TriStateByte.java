/*
 * Registers a byte-backed enum with three named values: NotDefined as -1, False as 0 and True as
 * 1. This gives an undefined state besides false and true.
 */
package app.chart2;

import app.text.EnumBase;

public final class TriStateByte extends EnumBase
{

    static
    {
        register(new EnumBase.PlainEnumInfo(TriStateByte.class, Byte.class)
        {

            {
                nameValues.put("NotDefined", Long.valueOf(-1L));
                names = null;
                nameValues.put("False", Long.valueOf(0L));
                names = null;
                nameValues.put("True", Long.valueOf(1L));
                names = null;
            }
        });
    }
}
