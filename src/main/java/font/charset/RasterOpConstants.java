/*
 * Registers sixteen raster operation names with EnumBase under the Integer value type. They are
 * numbered consecutively from 0x0001 for R2_BLACK to 0x0010 for R2_WHITE, in a static initializer
 * that runs once when the class is first initialized.
 */
package font.charset;

import app.text.EnumBase;

public final class RasterOpConstants extends EnumBase {
    static {

        EnumBase.register(new EnumBase.PlainEnumInfo(RasterOpConstants.class, Integer.class) {
            {
                // Numbering starts at 1, so 0 has no name in this table; each value from 1 to 16
                // maps to exactly one name.
                nameValues.put("R2_BLACK", 0x0001L);
                names = null;
                nameValues.put("R2_NOTMERGEPEN", 0x0002L);
                names = null;
                nameValues.put("R2_MASKNOTPEN", 0x0003L);
                names = null;
                nameValues.put("R2_NOTCOPYPEN", 0x0004L);
                names = null;
                nameValues.put("R2_MASKPENNOT", 0x0005L);
                names = null;
                nameValues.put("R2_NOT", 0x0006L);
                names = null;
                nameValues.put("R2_XORPEN", 0x0007L);
                names = null;
                nameValues.put("R2_NOTMASKPEN", 0x0008L);
                names = null;
                nameValues.put("R2_MASKPEN", 0x0009L);
                names = null;
                nameValues.put("R2_NOTXORPEN", 0x000AL);
                names = null;
                nameValues.put("R2_NOP", 0x000BL);
                names = null;
                nameValues.put("R2_MERGENOTPEN", 0x000CL);
                names = null;
                nameValues.put("R2_COPYPEN", 0x000DL);
                names = null;
                nameValues.put("R2_MERGEPENNOT", 0x000EL);
                names = null;
                nameValues.put("R2_MERGEPEN", 0x000FL);
                names = null;
                // 0x0010 is 16, the last entry, so values above it fall outside this table.
                nameValues.put("R2_WHITE", 0x0010L);
                names = null;
            }
        });
    }
}
