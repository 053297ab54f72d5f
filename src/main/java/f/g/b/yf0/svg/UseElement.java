/*
 * use node that stores its target in xlink:href and reads x and y as lengths. Missing or
 * unparsable values become 0 user units.
 */
package f.g.b.yf0.svg;

import app.svg.dom.DefaultNode;
import f.g.b.yf0.svgtypes.SvgLength;

public class UseElement extends DefaultNode {
    public UseElement() {
        super.tagName = "use";
    }

    /**
     * Replaces any earlier href value.
     */
    public final void setHref(String value) {
        attributes.set("xlink:href", value);
    }

    public final SvgLength getX() {
        return SvgLength.parseOrDefault(attributes.get("x"), SvgLength.fromUserUnits(0));
    }

    public final SvgLength getY() {
        return SvgLength.parseOrDefault(attributes.get("y"), SvgLength.fromUserUnits(0));
    }
}
