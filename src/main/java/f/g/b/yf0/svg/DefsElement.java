/*
 * SVG defs node; its only setup is the tag name defs.
 */
package f.g.b.yf0.svg;

import app.svg.dom.DefaultNode;

public class DefsElement extends DefaultNode {

    public DefsElement() {
        super.tagName = "defs";
    }
}
