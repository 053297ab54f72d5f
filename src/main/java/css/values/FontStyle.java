/*
 * Converts font style keywords to codes and back, where code 0 is "normal", 1 is "italic" and 2 is
 * "oblique". These codes do not follow list order.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class FontStyle extends KeywordValueParser {
    public static final AttributeNames keywords
            = new AttributeNames("italic", "normal", "oblique");

    @Override
    public boolean applyOption(String str, int[] key) {
        // Swaps the first two positions: "italic" at index 0 stores 1 and "normal" at index 1
        // stores 0, while "oblique" keeps 2.
        switch (keywords.indexOf(StringUtils.toLower(str))) {
            case 0: {
                key[0] = 1;
                return true;
            }
            case 1: {
                key[0] = 0;
                return true;
            }
            case 2: {
                key[0] = 2;
                return true;
            }
        }

        throw new ArgumentException("value");
    }

    @Override
    public String nameOf(int key) {
        // Keyed by code, so nameOf(0) returns "normal" even though it is second in keywords.
        switch (key) {
            case 1: {
                return "italic";
            }
            case 0: {
                return "normal";
            }
            case 2: {
                return "oblique";
            }
        }

        throw new ArgumentException("value");
    }
}
