/*
 * A clipPath SVG node that reports whether clipPathUnits is objectBoundingBox, treating a missing
 * attribute as userSpaceOnUse.
 */
package svg.clip;

import app.svg.dom.DefaultNode;

public class ClipPathElement extends DefaultNode {
    public final boolean isObjectBoundingBoxUnits() {
        return "objectBoundingBox".equals(this.attributes.getAttributeOrDefault("clipPathUnits", "userSpaceOnUse"));
    }

    public ClipPathElement() {
        this.tagName = "clipPath";
    }
}
