/*
 * SVG font-face node whose style checks read attributes on each call: isSmallCaps and isItalic
 * trim and lowercase the value before comparing, so " Oblique " counts as italic. The constructor
 * fills weightNames with six weight values from bold to 900 and sets the tag name.
 */
package svg.font;

import app.collections2.ResizableArray;
import app.svg.dom.DefaultNode;
import app.text.StringUtils;

public class FontFace extends DefaultNode {
    public final boolean isSmallCaps() {
        String val = attributes.get("font-variant");
        if (val == null) {
            // A missing font-variant is treated as normal, so the result is false.
            val = "normal";
        }
        return "small-caps".equals(StringUtils.toLowerInvariant(StringUtils.trim(val)));
    }

    public final boolean isItalic() {
        String val = attributes.get("font-style");
        if (val == null) {
            // A missing font-style defaults to all, which matches neither italic nor oblique,
            // giving false.
            val = "all";
        }
        val = StringUtils.toLowerInvariant(StringUtils.trim(val));
        return "italic".equals(val) || "oblique".equals(val);
    }

    public ResizableArray<String> weightNames = new ResizableArray<String>();
    public FontFace()
    {
        weightNames.appendItem("bold");
        weightNames.appendItem("bolder");
        weightNames.appendItem("600");
        weightNames.appendItem("700");
        weightNames.appendItem("800");
        weightNames.appendItem("900");

        tagName = "font-face";
    }
}
