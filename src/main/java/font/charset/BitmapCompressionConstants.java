package font.charset;

import app.text.EnumBase;

/**
 * Members use Long values. Codes 6 to 0x0A are not defined.
 */
public final class BitmapCompressionConstants extends EnumBase {
    static {

        // The CMYK variants start at 0x0B, so a value in the gap matches no name.
        EnumBase.register(new EnumBase.PlainEnumInfo(BitmapCompressionConstants.class, Long.class) {
            {
                members.put("BI_RGB", 0x00000000L);
                cache = null;
                members.put("BI_RLE8", 0x00000001L);
                cache = null;
                members.put("BI_RLE4", 0x00000002L);
                cache = null;
                members.put("BI_BITFIELDS", 0x00000003L);
                cache = null;
                members.put("BI_JPEG", 0x00000004L);
                cache = null;
                members.put("BI_PNG", 0x00000005L);
                cache = null;
                members.put("BI_CMYK", 0x0000000BL);
                cache = null;
                members.put("BI_CMYKRLE8", 0x0000000CL);
                cache = null;
                members.put("BI_CMYKRLE4", 0x0000000DL);
                cache = null;
            }
        });
    }
}
