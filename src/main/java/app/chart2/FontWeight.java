/*
 * Enum type with Integer as its underlying type.
 */
package app.chart2;

import app.text.EnumBase;

public final class FontWeight extends EnumBase
{
    // Registers the names and values of this enum
    static
    {
        // Runs once when the class initializes and registers twelve names with values 0 through 11
        // (0x0 to 0xB), so lookups by name or value depend on this block having run.
        register(new PlainEnumInfo(FontWeight.class, Integer.class)
        {
            {
                this.nameValues.put("Any", 0x00000000L);
                this.nameValues.put("NoFit", 0x00000001L);
                this.nameValues.put("VeryLight", 0x00000002L);
                this.nameValues.put("Light", 0x00000003L);
                this.nameValues.put("Thin", 0x00000004L);
                this.nameValues.put("Book", 0x00000005L);
                this.nameValues.put("Medium", 0x00000006L);
                this.nameValues.put("Demi", 0x00000007L);
                this.nameValues.put("Bold", 0x00000008L);
                this.nameValues.put("Heavy", 0x00000009L);
                this.nameValues.put("Black", 0x0000000AL);
                this.nameValues.put("ExtraBlackINord", 0x0000000BL);
            }
        });
    }
}
