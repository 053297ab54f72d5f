/*
 * Converts "smaller" and "larger" to option codes and back. The codes are reversed from the list
 * order: larger is 0 and smaller is 1.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class RelativeSize extends KeywordValueParser {
    public static final AttributeNames keywords =
            new AttributeNames(
                    "smaller",
                    "larger");

    @Override
    public boolean applyOption(String token, int[] result) {
        // "smaller" is at index 0 but is stored as 1, and "larger" at index 1 is stored as 0.
        switch (keywords.indexOf(StringUtils.toLower(token))) {
            case 0:
                result[0] = 1;
                return true;
            case 1:
                result[0] = 0;
                return true;
        }

        // Unknown tokens throw, so a false return never happens.
        throw new ArgumentException("token");
    }

    @Override
    public String nameOf(int option) {
        switch (option) {
            case 0:
                return "larger";
            case 1:
                return "smaller";
        }
        throw new ArgumentException("value");
    }
}
