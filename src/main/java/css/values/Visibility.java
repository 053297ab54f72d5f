/*
 * Converts visibility keywords to option codes and back. applyOption looks the token up in the
 * alphabetical keywords list and remaps the index. The codes follow nameOf's order: visible 0,
 * hidden 1, collapse 2.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class Visibility extends KeywordValueParser {
    public static final AttributeNames keywords =
            new AttributeNames(
                    "collapse",
                    "hidden",
                    "visible");

    @Override
    public boolean applyOption(String token, int[] result) {
        // "collapse" at index 0 is stored as 2, and "visible" at index 2 is stored as 0. "hidden"
        // keeps 1.
        switch (keywords.indexOf(StringUtils.toLower(token))) {
            case 0:
                result[0] = 2;
                return true;
            case 1:
                result[0] = 1;
                return true;
            case 2:
                result[0] = 0;
                return true;
        }

        // Any other token throws, so the method never returns false.
        throw new ArgumentException("value");
    }

    @Override
    public String nameOf(int option) {
        switch (option) {
            case 0:
                return "visible";
            case 1:
                return "hidden";
            case 2:
                return "collapse";
        }

        throw new ArgumentException("value");
    }
}
