/*
 * Maps the five text-decoration-style keywords, listed alphabetically in decorationStyleKeywords,
 * to codes ordered dotted, dashed, solid, double, wavy. applyOption applies that remap and nameOf
 * inverts it.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

public class TextDecorationStyle extends KeywordValueParser {
    public static final AttributeNames decorationStyleKeywords = new AttributeNames("dashed", "dotted", "double", "solid", "wavy");

    // keyword order differs from value order
    @Override
    public boolean applyOption(String text, int[] result) {
        // Example: "double" is position 2 and stores 3, and nameOf(3) returns "double"; only
        // "wavy" keeps the same number in both orders.
        switch (decorationStyleKeywords.lookup(StringUtils.toLower(text))) {
            case 0:
                result[0] = 1;
                return true;
            case 1:
                result[0] = 0;
                return true;
            case 2:
                result[0] = 3;
                return true;
            case 3:
                result[0] = 2;
                return true;
            case 4:
                result[0] = 4;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public String nameOf(int value) {
        // The case order here is the code order, so keep it in step with the remap in applyOption.
        switch (value) {
            case 0:
                return "dotted";
            case 1:
                return "dashed";
            case 2:
                return "solid";
            case 3:
                return "double";
            case 4:
                return "wavy";
            default:
                throw new ArgumentException("value");
        }
    }
}
