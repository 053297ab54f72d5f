/*
 * An SVG pattern node. resolveHref stores the referenced pattern in parent6, and each getter
 * returns the value of the nearest pattern in that chain that has the attribute. Position and size
 * default to 0 user units, patternUnits defaults to objectBoundingBox and patternContentUnits to
 * userSpaceOnUse. Because the getters only read parent6, resolveHref must run first for referenced
 * values to appear.
 */
package svg.paintserver;

import app.office.util.CodecUtils;
import app.registry.ObjectConverter;
import app.svg.dom.DefaultNode;
import app.svg.geom.FontFaceRegistry;
import f.g.b.yf0.svgtypes.SvgLength;
import f.g.b.yf0.svgtypes.ViewBox;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class Pattern2 extends DefaultNode {


    /**
     * Pattern named by xlink:href; null until resolveHref resolves one that is not already in the
     * chain.
     */
    public Pattern2 parent6;

    public Pattern2() {
        this.parent6 = null;
        tagName = "pattern";
    }

    public final SvgLength getX() {
        // A missing attribute goes to the referenced pattern; only the last pattern in the chain
        // applies the default.
        if (!attributes.containsKey("x") && parent6 != null) {
            return parent6.getX();
        }
        return SvgLength.parseOrDefault(attributes.getValue("x"), SvgLength.fromUserUnits(0));
    }


    public final SvgLength getY() {
        if (!attributes.containsKey("y") && parent6 != null) {
            return parent6.getY();
        }
        return SvgLength.parseOrDefault(attributes.getValue("y"), SvgLength.fromUserUnits(0));
    }


    public final SvgLength getWidth() {
        if (!attributes.containsKey("width") && parent6 != null) {
            return parent6.getWidth();
        }
        // Width and height both default to 0 user units.
        return SvgLength.parseOrDefault(attributes.getValue("width"), SvgLength.fromUserUnits(0));
    }


    public final SvgLength getHeight() {
        if (!attributes.containsKey("height") && parent6 != null) {
            return parent6.getHeight();
        }
        return SvgLength.parseOrDefault(attributes.getValue("height"), SvgLength.fromUserUnits(0));
    }


    public final int getPatternUnits() {
        if (!attributes.containsKey("patternUnits") && parent6 != null) {
            return parent6.getPatternUnits();
        }
        // The two unit settings use different defaults, objectBoundingBox here and userSpaceOnUse
        // for content units.
        return CodecUtils.getUnitsIndex(attributes.getAttributeOrDefault("patternUnits", "objectBoundingBox"));
    }

    public final int getPatternContentUnits() {
        if (!attributes.containsKey("patternContentUnits") && parent6 != null) {
            return parent6.getPatternContentUnits();
        }
        return CodecUtils.getUnitsIndex(attributes.getAttributeOrDefault("patternContentUnits", "userSpaceOnUse"));
    }

    public final void resolveHref(FontFaceRegistry fontRepository) {
        resolveHref(fontRepository, Collections.newSetFromMap(new IdentityHashMap<Pattern2, Boolean>()));
    }

    /**
     * The identity-based visited set makes a loop of references end instead of recursing forever.
     */
    private void resolveHref(FontFaceRegistry fontRepository, Set<Pattern2> visited) {
        if (!visited.add(this)) {
            return;
        }
        if (attributes.containsKey("xlink:href")) {
            // A reference that resolves to something other than a Pattern2 gives null, so parent6
            // is cleared.
            Pattern2 external = ObjectConverter.castOrNull(fontRepository.getFont(CodecUtils.parseUrlReference(attributes.getValue("xlink:href"))), Pattern2.class);
            // A reference back to a pattern already in the chain is dropped, so following the
            // chain from the first pattern reaches each pattern only once.
            if (external != null && visited.contains(external)) {
                external = null;
            }
            parent6 = external;

            //now check on the next level
            if (external != null) {
                external.resolveHref(fontRepository, visited);
            }
        }
    }

    public final ViewBox getViewBox() {
        if (!attributes.containsKey("viewBox") && parent6 != null) {
            return parent6.getViewBox();
        }
        // The raw attribute text is handed to ViewBox.parse even when no pattern in the chain sets
        // it.
        return ViewBox.parse(attributes.getValue("viewBox"));
    }


    public final String getPatternTransform() {
        if (!attributes.containsKey("patternTransform") && parent6 != null) {
            return parent6.getPatternTransform();
        }
        // Returns null when no pattern in the chain sets the attribute.
        return attributes.getValue("patternTransform");
    }


}
