/*
 * A linearGradient node whose x1, y1, x2 and y2 getters fall back to the referenced gradient only
 * while that gradient is also a LinearGradient2. At the end of the chain the defaults are 0, 0,
 * 100% and 0, a horizontal vector. computeAngle is a static helper that turns two endpoints into
 * an angle in degrees.
 */
package svg.paintserver;

import app.registry.ObjectConverter;
import f.g.b.yf0.svgtypes.SvgLength;
import app.wmf.math.ValueConverter;

public class LinearGradient2 extends GradientElement {


    public LinearGradient2() {
        tagName = "linearGradient";
    }

    /**
     * Uses absolute differences, so the result lies between 0 and 90. For example, x1=0, x2=10,
     * y1=0, y2=10 gives atan2(10, 10) = 45. A height under 0.001 is checked first, so if both
     * differences are tiny the result is 0.
     */
    public static float computeAngle(float x1, float x2, float y1, float y2) {
        float width = (x2 - x1);
        width = ValueConverter.absFloat(width);

        float height = (y2 - y1);
        height = ValueConverter.absFloat(height);

        float nATan2;
        if (ValueConverter.absFloat(height) < 0.001) {
            nATan2 = 0;
        } else if (ValueConverter.absFloat(width) < 0.001) {
            nATan2 = 90;
        } else {
            double nRadianAngle = java.lang.Math.atan2(height, width);
            nATan2 = (float) ((nRadianAngle * 180) / java.lang.Math.PI);
        }

        return nATan2;
    }

    public final SvgLength getX1() {
        if (!attributes.containsKey("x1")) {
            //search the inheritance chain
            LinearGradient2 baseElement = ObjectConverter.castOrNull(parent5, LinearGradient2.class);
            // A reference to a gradient of another kind ends the search here, and the default is
            // used.
            if (baseElement != null) {
                return baseElement.getX1();
            }
        }

        return SvgLength.parseOrDefault(attributes.getValue("x1"), SvgLength.fromUserUnits(0));

    }


    public final SvgLength getY1() {
        if (!attributes.containsKey("y1")) {
            //search the inheritance chain
            LinearGradient2 baseElement = ObjectConverter.castOrNull(parent5, LinearGradient2.class);
            if (baseElement != null) {
                return baseElement.getY1();
            }
        }

        return SvgLength.parseOrDefault(attributes.getValue("y1"), SvgLength.fromUserUnits(0));

    }

    public final SvgLength getX2() {
        if (!attributes.containsKey("x2")) {
            //search the inheritance chain
            LinearGradient2 baseElement = ObjectConverter.castOrNull(parent5, LinearGradient2.class);
            if (baseElement != null) {
                return baseElement.getX2();
            }
        }

        // The default end point is 100%, unlike the others, which default to 0.
        return SvgLength.parseOrDefault(attributes.getValue("x2"), SvgLength.fromPercent(100));

    }

    public final SvgLength getY2() {
        if (!attributes.containsKey("y2")) {
            //search the inheritance chain
            LinearGradient2 baseElement = ObjectConverter.castOrNull(parent5, LinearGradient2.class);
            if (baseElement != null) {
                return baseElement.getY2();
            }
        }

        return SvgLength.parseOrDefault(attributes.getValue("y2"), SvgLength.fromUserUnits(0));

    }


}
