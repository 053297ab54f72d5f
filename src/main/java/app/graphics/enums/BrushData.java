/*
 * Registers with EnumBase a flag table for BrushData, tied to Long, whose eight names each map to
 * a single bit; the table is built once, when the class is initialized.
 */
package app.graphics.enums;

import app.text.EnumBase;

public final class BrushData extends EnumBase {

    static {
        // The values use bits 0 to 4 and 6 to 8, so any mix of them ORs to a distinct number: Path
        // plus Transform gives 0x01 | 0x02 = 0x03.
        register(new FlagEnumInfo(BrushData.class, Long.class) {{
            nameValues.put("BrushDataPath", 0x0000000000000001L);
            names = null;
            nameValues.put("BrushDataTransform", 0x0000000000000002L);
            names = null;
            nameValues.put("BrushDataPresetColors", 0x0000000000000004L);
            names = null;
            nameValues.put("BrushDataBlendFactorsH", 0x0000000000000008L);
            names = null;
            nameValues.put("BrushDataBlendFactorsV", 0x0000000000000010L);
            names = null;
            nameValues.put("BrushDataFocusScales", 0x0000000000000040L);
            names = null;
            nameValues.put("BrushDataIsGammaCorrected", 0x0000000000000080L);
            names = null;
            nameValues.put("BrushDataDoNotTransform", 0x0000000000000100L);
            names = null;
        }});
    }

}
