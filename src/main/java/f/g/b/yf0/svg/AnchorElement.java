/*
 * SVG anchor node; its only setup is the tag name a.
 */
package f.g.b.yf0.svg;

import app.svg.dom.DefaultNode;

public class AnchorElement extends DefaultNode {

    public AnchorElement() {
        super.tagName = "a";
    }
}
