/*
 * Maps length unit names such as "mm", "pt" and "inch" to integer codes and back; parseUnit gives
 * 0 for a name it does not know.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class LengthUnits
{
    public static final NameTable2 units;

    public static String formatUnit(final int unit) {
        // The code minus the table's base index gives the array position.
        return LengthUnits.units.names[unit - LengthUnits.units.baseIndex];
    }

    public static int parseUnit(final String unit) {
        int value = 0;
        if (LengthUnits.units.containsName(unit)) {
            value = LengthUnits.units.indexOf(unit);
        }
        return value;
    }

    static {
        units = new NameTable2(1, new String[] { "automatic", "mm", "cm", "m", "km", "pt", "pc", "inch", "ft", "mi" });
    }
}
