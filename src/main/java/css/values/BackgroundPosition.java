/*
 * Translates the five background-position keywords into codes whose order differs from the lookup
 * list. applyOption remaps each list position to a code, and nameOf reverses that remap, so a
 * keyword that is parsed and then named comes back unchanged.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

public class BackgroundPosition extends KeywordValueParser {
    public static final AttributeNames backgroundPositionKeywords = new AttributeNames("bottom", "center", "left", "right", "top");

    // keywords are listed alphabetically; values follow left, right, top, bottom, center
    @Override
    public boolean applyOption(String text, int[] result) {
        // Example: "top" is position 4 in the list, hits case 4 and stores 2, and nameOf(2)
        // returns "top" again.
        switch (backgroundPositionKeywords.lookup(StringUtils.toLower(text))) {
            case 0:
                result[0] = 3;
                return true;
            case 1:
                result[0] = 4;
                return true;
            case 2:
                result[0] = 0;
                return true;
            case 3:
                result[0] = 1;
                return true;
            case 4:
                result[0] = 2;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public String nameOf(int value) {
        // The case order here defines the codes; changing it without changing applyOption breaks
        // the round trip.
        switch (value) {
            case 0:
                return "left";
            case 1:
                return "right";
            case 2:
                return "top";
            case 3:
                return "bottom";
            case 4:
                return "center";
            default:
                throw new ArgumentException("value");
        }
    }
}
