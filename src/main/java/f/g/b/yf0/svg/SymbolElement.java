/*
 * SVG symbol node; its only setup is the tag name symbol.
 */
package f.g.b.yf0.svg;

import app.svg.dom.DefaultNode;

public class SymbolElement extends DefaultNode {

    public SymbolElement() {
        super.tagName = "symbol";
    }
}
