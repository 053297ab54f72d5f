/*
 * Registers with EnumBase a plain table for LineCapType, tied to Long, whose eleven codes fall
 * into separate runs: 0 to 3, 0x10 to 0x14, then 0xF0 and 0xFF.
 */
package app.graphics.enums;

import app.text.EnumBase;

public final class LineCapType extends EnumBase {

    static {
        register(new PlainEnumInfo(LineCapType.class, Long.class) {{
            nameValues.put("LineCapTypeFlat", 0x0000000000000000L);
            names = null;
            nameValues.put("LineCapTypeSquare", 0x0000000000000001L);
            names = null;
            nameValues.put("LineCapTypeRound", 0x0000000000000002L);
            names = null;
            nameValues.put("LineCapTypeTriangle", 0x0000000000000003L);
            names = null;
            // The second run jumps from 3 to 0x10 (16); its five codes share the high nibble 1, as
            // 0x14 & 0xF0 = 0x10.
            nameValues.put("LineCapTypeNoAnchor", 0x0000000000000010L);
            names = null;
            nameValues.put("LineCapTypeSquareAnchor", 0x0000000000000011L);
            names = null;
            nameValues.put("LineCapTypeRoundAnchor", 0x0000000000000012L);
            names = null;
            nameValues.put("LineCapTypeDiamondAnchor", 0x0000000000000013L);
            names = null;
            nameValues.put("LineCapTypeArrowAnchor", 0x0000000000000014L);
            names = null;
            // LineCapTypeAnchorMask is registered like every other entry of this plain table; its
            // value 0xF0 is wholly contained in 0xFF, since 0xFF & 0xF0 = 0xF0.
            nameValues.put("LineCapTypeAnchorMask", 0x00000000000000F0L);
            names = null;
            nameValues.put("LineCapTypeCustom", 0x00000000000000FFL);
            names = null;
        }});
    }

}
