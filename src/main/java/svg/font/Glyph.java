/*
 * Glyph node that returns the unicode and glyph-name attributes as the map holds them and can walk
 * up its ancestors to the nearest enclosing font node.
 */
package svg.font;

import app.registry.ObjectConverter;
import app.svg.dom.DefaultNode;
import app.svg.dom.SvgNode;

// SVG element: <glyph>
public class Glyph extends DefaultNode {
    public Glyph() {
        super();
        tagName = "glyph";
    }

    public String getUnicode() {
        return attributes.get("unicode");
    }

    public String getGlyphName() {
        return attributes.get("glyph-name");
    }

    public final FontItem findFontElement() {
        // Starts at the parent and returns the closest FontItem ancestor, or null once the root is
        // passed without one.
        for (SvgNode n = parent; n != null; n = n.parent) {
            FontItem font = ObjectConverter.castOrNull(n, FontItem.class);
            if (font != null) {
                return font;
            }
        }
        return null;
    }
}
