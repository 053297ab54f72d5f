/*
 * Registers the sixteen binary raster operation names, 1 through 16, through EnumBase with Integer
 * as the stored type.
 */
package app.draw.constants;

import app.text.EnumBase;

/// <summary>
/// binary raster operations
/// </summary>
public final class RasterOperation extends EnumBase {

    static {
        register(new PlainEnumInfo(RasterOperation.class, Integer.class) {{
            // Each value minus one is a four-bit truth table of the result over pen and
            // destination, read from the high bit as P=1 D=1, P=1 D=0, P=0 D=1, P=0 D=0; R2_BLACK
            // gives 0000 and R2_WHITE gives 1111.
            nameValues.put("R2_BLACK", 0x0001L); /*  0       */
            names = null;
            nameValues.put("R2_NOTMERGEPEN", 0x0002L); /* DPon    */
            names = null;
            nameValues.put("R2_MASKNOTPEN", 0x0003L); /* DPna    */
            names = null;
            nameValues.put("R2_NOTCOPYPEN", 0x0004L); /* PN      */
            names = null;
            nameValues.put("R2_MASKPENNOT", 0x0005L); /* PDna    */
            names = null;
            nameValues.put("R2_NOT", 0x0006L); /* Dn      */
            names = null;
            nameValues.put("R2_XORPEN", 0x0007L); /* DPx     */
            names = null;
            nameValues.put("R2_NOTMASKPEN", 0x0008L); /* DPan    */
            names = null;
            nameValues.put("R2_MASKPEN", 0x0009L); /* DPa     */
            names = null;
            nameValues.put("R2_NOTXORPEN", 0x000AL); /* DPxn    */
            names = null;
            nameValues.put("R2_NOP", 0x000BL); /* D       */
            names = null;
            nameValues.put("R2_MERGENOTPEN", 0x000CL); /* DPno    */
            names = null;
            // Worked case: 0x000D minus one is 1100, which follows the pen alone, while R2_NOP at
            // 0x000B gives 1010, which follows the destination alone.
            nameValues.put("R2_COPYPEN", 0x000DL); /* P       */
            names = null;
            nameValues.put("R2_MERGEPENNOT", 0x000EL); /* PDno    */
            names = null;
            nameValues.put("R2_MERGEPEN", 0x000FL); /* DPo     */
            names = null;
            nameValues.put("R2_WHITE", 0x0010L); /*  1       */
            names = null;
        }});
    }
}
