/*
 * An SVG stop element whose offset is read from its attribute as either a fraction or a percentage
 * and is always clamped to 0..1.
 */
package svg.paintserver;

import app.office.util.CodecUtils;
import app.svg.dom.DefaultNode;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class GradientStop extends DefaultNode {


    public GradientStop() {
        tagName = "stop";
    }

    public final float getOffset() {
        String temp = StringUtils.trim(attributes.getValue("offset"));
        float result;
        // "50%" becomes 50 / 100 = 0.5, and "150%" clamps to 1.
        if (StringUtils.endsWith(temp, "%")) {
            temp = StringUtils.trimEnd(temp, '%');
            float num = CodecUtils.parseFloatOrZero(temp);
            result = (num / 100);
        } else {
            // The untrimmed attribute is parsed here, not temp.
            result = CodecUtils.parseFloatOrZero(attributes.getValue("offset"));
        }

        return ValueConverter.minFloat(1.0f, ValueConverter.maxFloat(0.0f, result));
    }
}
