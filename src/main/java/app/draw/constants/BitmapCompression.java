/*
 * Registers the bitmap compression type names with their values through EnumBase, using Long as
 * the stored type.
 */
package app.draw.constants;

import app.text.EnumBase;

/// <summary>
/// DIB Compression Types
/// </summary>
public final class BitmapCompression extends EnumBase {

    static {
        register(new PlainEnumInfo(BitmapCompression.class, Long.class) {{
            nameValues.put("BI_RGB", 0x0000L);
            names = null;
            nameValues.put("BI_RLE8", 0x0001L);
            names = null;
            nameValues.put("BI_RLE4", 0x0002L);
            names = null;
            nameValues.put("BI_BITFIELDS", 0x0003L);
            names = null;
            nameValues.put("BI_JPEG", 0x0004L);
            names = null;
            nameValues.put("BI_PNG", 0x0005L);
            names = null;
            // Numbering jumps from 5 to 0x0B here: the three CMYK variants take 11, 12 and 13, so
            // no name in this class has a value from 6 through 10.
            nameValues.put("BI_CMYK", 0x000BL);
            names = null;
            nameValues.put("BI_CMYKRLE8", 0x000CL);
            names = null;
            nameValues.put("BI_CMYKRLE4", 0x000DL);
            names = null;
        }});
    }

}
