/*
 * Sets tagName to font after the base constructor; Glyph.findFontElement finds this node by its
 * type, not its tag.
 */
package svg.font;

import app.svg.dom.DefaultNode;

// SVG element: <font>
public class FontItem extends DefaultNode {
    public FontItem() {
        super();
        tagName = "font";
    }
}
