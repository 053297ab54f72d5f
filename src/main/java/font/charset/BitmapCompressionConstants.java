/*
 * Registers nine bitmap compression names and their values with EnumBase, declaring Long as the
 * value type. The static initializer runs once when the class is first initialized.
 */
package font.charset;

import app.text.EnumBase;

public final class BitmapCompressionConstants extends EnumBase {
    static {

        EnumBase.register(new EnumBase.PlainEnumInfo(BitmapCompressionConstants.class, Long.class) {
            {
                nameValues.put("BI_RGB", 0x00000000L);
                names = null;
                nameValues.put("BI_RLE8", 0x00000001L);
                names = null;
                nameValues.put("BI_RLE4", 0x00000002L);
                names = null;
                nameValues.put("BI_BITFIELDS", 0x00000003L);
                names = null;
                nameValues.put("BI_JPEG", 0x00000004L);
                names = null;
                nameValues.put("BI_PNG", 0x00000005L);
                names = null;
                // Values jump from 0x05 to 0x0B here, so 6 through 10 have no entry in this table.
                nameValues.put("BI_CMYK", 0x0000000BL);
                names = null;
                nameValues.put("BI_CMYKRLE8", 0x0000000CL);
                names = null;
                nameValues.put("BI_CMYKRLE4", 0x0000000DL);
                names = null;
            }
        });
    }
}
