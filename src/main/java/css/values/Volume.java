/*
 * Maps volume keywords to codes 0 to 4 in list order, from "x-low" at 0 to "x-high" at 4, and
 * back. applyOption writes the code into key[0], and nameOf reverses it.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class Volume extends KeywordValueParser {
    public static final AttributeNames keywords
            = new AttributeNames("x-low", "low", "medium", "high", "x-high");

    @Override
    public boolean applyOption(String str, int[] key) {
        // The token passes through StringUtils.toLower, and its index is the code; "high" is found
        // at index 3 and stores 3.
        switch (keywords.indexOf(StringUtils.toLower(str))) {
            case 0: {
                key[0] = 0;
                return true;
            }
            case 1: {
                key[0] = 1;
                return true;
            }
            case 2: {
                key[0] = 2;
                return true;
            }
            case 3: {
                key[0] = 3;
                return true;
            }
            case 4: {
                key[0] = 4;
                return true;
            }
        }

        // An unmatched token throws with message "token", so the method never returns false.
        throw new ArgumentException("token");
    }

    @Override
    public String nameOf(int key) {
        // The cases run from 4 down to 0, but switch order has no effect on the result; nameOf(1)
        // returns "low".
        switch (key) {
            case 4: {
                return "x-high";
            }
            case 3: {
                return "high";
            }
            case 2: {
                return "medium";
            }
            case 1: {
                return "low";
            }
            case 0: {
                return "x-low";
            }
        }

        throw new ArgumentException("value");
    }
}
