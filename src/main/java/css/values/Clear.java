/*
 * Converts clear keywords to option codes and back. applyOption looks the token up in the
 * alphabetical keywords list and writes a code into result[0]. nameOf reverses that using the
 * order left, right, both, none.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class Clear extends KeywordValueParser {

    public static final AttributeNames keywords =
            new AttributeNames(
                    "both",
                    "left",
                    "none",
                    "right");

    @Override
    public boolean applyOption(String token, int[] result) {
        // The index is remapped, e.g. "both" at index 0 becomes 2 and "none" at index 2 becomes 3.
        switch (keywords.indexOf(StringUtils.toLower(token))) {
            case 0:
                result[0] = 2;
                return true;
            case 1:
                result[0] = 0;
                return true;
            case 2:
                result[0] = 3;
                return true;
            case 3:
                result[0] = 1;
                return true;
        }
        // Tokens outside the four keywords throw, so the method never returns false.
        throw new ArgumentException("value");
    }

    @Override
    public String nameOf(int option) {
        // Codes 0–3 must stay paired with the values applyOption writes, or a round trip yields a
        // different keyword.
        switch (option) {
            case 0:
                return "left";
            case 1:
                return "right";
            case 2:
                return "both";
            case 3:
                return "none";
        }

        throw new ArgumentException("value");
    }
}
