/*
 * A radialGradient node. Its cx, cy and r getters fall back to the referenced gradient only while
 * that gradient is also a RadialGradient2, and at the end of the chain each defaults to 50%. The
 * focal point fx has no fixed default: it defaults to the resolved cx.
 */
package svg.paintserver;

import app.registry.ObjectConverter;
import f.g.b.yf0.svgtypes.SvgLength;

public class RadialGradient2 extends GradientElement {


    public RadialGradient2() {
        tagName = "radialGradient";
    }

    public final SvgLength getCx() {
        if (!attributes.containsKey("cx")) {
            //search the next element
            RadialGradient2 parentGradient = ObjectConverter.castOrNull(parent5, RadialGradient2.class);
            if (parentGradient != null) {
                return parentGradient.getCx();
            }
        }
        return SvgLength.parseOrDefault(attributes.getValue("cx"), SvgLength.fromPercent(50));

    }

    public final SvgLength getCy() {
        if (!attributes.containsKey("cy")) {
            //search the next element
            RadialGradient2 parentGradient = ObjectConverter.castOrNull(parent5, RadialGradient2.class);
            if (parentGradient != null) {
                return parentGradient.getCy();
            }
        }
        return SvgLength.parseOrDefault(attributes.getValue("cy"), SvgLength.fromPercent(50));
    }

    public final SvgLength getR() {
        if (!attributes.containsKey("r")) {
            //search the next element
            RadialGradient2 parentGradient = ObjectConverter.castOrNull(parent5, RadialGradient2.class);
            if (parentGradient != null) {
                return parentGradient.getR();
            }
        }
        return SvgLength.parseOrDefault(attributes.getValue("r"), SvgLength.fromPercent(50));
    }

    /**
     * Walks the chain for the first radial gradient that sets fx and delegates to it. If none sets
     * fx, this element's own fx is parsed with getCx() as the fallback. So if the chain supplies
     * cx = 30% and no element sets fx, the result is 30%.
     */
    public final SvgLength getFx() {
        GradientElement baseGradient = parent5;

        if (!attributes.containsKey("fx")) {
            //search the next element
            RadialGradient2 parentGradient = ObjectConverter.castOrNull(baseGradient, RadialGradient2.class);
            while (parentGradient != null) {
                if (parentGradient.attributes.containsKey("fx")) {
                    //found a value
                    return parentGradient.getFx();
                }
                // A non-radial link makes the cast return null and ends the walk.
                baseGradient = parentGradient.parent5;
                parentGradient = ObjectConverter.castOrNull(baseGradient, RadialGradient2.class);
            }

        }
        // getCx() is evaluated as the default argument even when fx is present.
        return SvgLength.parseOrDefault(attributes.getValue("fx"), getCx());
    }
}
