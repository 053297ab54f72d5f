/*
 * Registers the six font quality names, 0 through 5 in order, through EnumBase with Byte as the
 * stored type.
 */
package app.draw.constants;

import app.text.EnumBase;

/// <summary>
///  specifies the required font antialiasing
/// </summary>
public final class FontQuality extends EnumBase {

    static {
        register(new PlainEnumInfo(FontQuality.class, Byte.class) {{
            nameValues.put("DEFAULT_QUALITY", 0L);
            names = null;
            nameValues.put("DRAFT_QUALITY", 1L);
            names = null;
            nameValues.put("PROOF_QUALITY", 2L);
            names = null;
            nameValues.put("NONANTIALIASED_QUALITY", 3L);
            names = null;
            nameValues.put("ANTIALIASED_QUALITY", 4L);
            names = null;
            // CLEARTYPE_QUALITY at 5 is the highest value, so any value above 5 has no name in
            // this class.
            nameValues.put("CLEARTYPE_QUALITY", 5L);
            names = null;
        }});
    }
}
