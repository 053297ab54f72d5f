/*
 * Converts over, under, left and right to codes. over stays at 0 and under at 1, but left is
 * stored as 3 and right as 2. nameOf returns the keyword for each code, so parsing and then naming
 * gives back the same keyword.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

public class TextPosition extends KeywordValueParser {
    public static final AttributeNames textPositionKeywords = new AttributeNames("over", "under", "left", "right");

    // "left" and "right" are stored in swapped value order
    @Override
    public boolean applyOption(String text, int[] result) {
        switch (textPositionKeywords.lookup(StringUtils.toLower(text))) {
            case 0:
                result[0] = 0;
                return true;
            case 1:
                result[0] = 1;
                return true;
            // Example: "left" is lookup position 2 and is stored as 3, and nameOf(3) returns
            // "left".
            case 2:
                result[0] = 3;
                return true;
            case 3:
                result[0] = 2;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public String nameOf(int value) {
        switch (value) {
            case 0:
                return "over";
            case 1:
                return "under";
            case 2:
                return "right";
            case 3:
                return "left";
            default:
                throw new ArgumentException("value");
        }
    }
}
