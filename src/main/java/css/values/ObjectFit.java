/*
 * Converts object-fit keywords to codes 0 to 4 in list order and back, so "fill" is 0 and
 * "scale-down" is 4. applyOption writes the code into key[0], and nameOf maps it back.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class ObjectFit extends KeywordValueParser {
    public static final AttributeNames keywords
            = new AttributeNames("fill", "contain", "cover", "none", "scale-down");

    @Override
    public boolean applyOption(String str, int[] key) {
        // The token is passed through StringUtils.toLower; "cover" is found at index 2, and 2 is
        // stored.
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

        // An index not handled above throws with message "token", so only true is ever returned.
        throw new ArgumentException("token");
    }

    @Override
    public String nameOf(int key) {
        // Reverse mapping by code; nameOf(3) yields "none", and codes outside 0 to 4 throw.
        switch (key) {
            case 0: {
                return "fill";
            }
            case 1: {
                return "contain";
            }
            case 2: {
                return "cover";
            }
            case 3: {
                return "none";
            }
            case 4: {
                return "scale-down";
            }
        }

        throw new ArgumentException("value");
    }
}
