/*
 * Converts background-repeat keywords to integer option codes and back. applyOption finds the
 * token in keywords and writes the code into result[0], and nameOf turns a code back into its
 * keyword. Codes follow nameOf's order, repeat-x, repeat-y, repeat, no-repeat, not the order of
 * the list.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class BackgroundRepeat extends KeywordValueParser {
    public static final AttributeNames keywords =
            new AttributeNames(
                    "repeat",
                    "repeat-x",
                    "repeat-y",
                    "no-repeat");

    @Override
    public boolean applyOption(String token, int[] result) {
        // List position and stored code differ: "repeat" sits at index 0 but is stored as 2, and
        // "repeat-x" at index 1 is stored as 0.
        switch (keywords.indexOf(StringUtils.toLower(token))) {
            case 0:
                result[0] = 2;
                return true;
            case 1:
                result[0] = 0;
                return true;
            case 2:
                result[0] = 1;
                return true;
            case 3:
                result[0] = 3;
                return true;
        }

        // Any lookup result outside 0–3 lands here, so the method returns true or throws and never
        // returns false.
        throw new ArgumentException("token");
    }

    @Override
    public String nameOf(int option) {
        switch (option) {
            case 0:
                return "repeat-x";
            case 1:
                return "repeat-y";
            case 2:
                return "repeat";
            case 3:
                return "no-repeat";
        }
        throw new ArgumentException("value");
    }
}
