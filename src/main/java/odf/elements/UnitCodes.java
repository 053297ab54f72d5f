/*
 * Turns the unit names "el", "wd" and "lt" into byte codes through a NameTable2 lookup.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class UnitCodes
{
    public static final NameTable2 UNIT_NAMES = new NameTable2(new String[]{"el", "wd", "lt"});

    public static byte parseUnit(String unitName)
    {
        return (byte)UNIT_NAMES.indexOf(unitName);
    }
}
