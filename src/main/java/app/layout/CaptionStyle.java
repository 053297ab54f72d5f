/*
 * Turns a caption element's align attribute into style declarations. Every caption gets display
 * table-caption and centred text, and a caption-side declaration is added only for a recognised
 * align value.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtils2;

public final class CaptionStyle extends AlignedElementHandler {

    public static final NameTable tbl = new NameTable("top", "left", "right", "bottom");

    @Override
    public final void applyStyleProps(FlagSource attrs, NamedItemCollection r) {
        r.add(new StyleDeclaration("display", CssValue.TABLE_CAPTION, (byte) 0));
        r.add(new StyleDeclaration("text-align", CssValue.CENTER, (byte) 0));
        // The align value is lower-cased and looked up in tbl. "bottom" (index 3) gives
        // caption-side bottom, while "top", "left" and "right" all give top; any other value
        // matches no case and adds no caption-side.
        switch(tbl.indexOf(StringUtils2.toLowerInvariant(attrs.getAttribute("align", "")))) {
            case 3:
                r.add(new StyleDeclaration("caption-side", CssValue.BOTTOM, (byte) 0));
                return;
            case 0:
            case 1:
            case 2:
                r.add(new StyleDeclaration("caption-side", CssValue.TOP, (byte) 0));
                return;
        }
    }
}
