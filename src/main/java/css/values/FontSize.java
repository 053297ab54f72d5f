/*
 * Maps font size keywords to codes 0 to 7 and back. The codes follow list order, so "xx-small" is
 * 0 and "xxx-large" is 7. applyOption writes the code into key[0], and nameOf returns the keyword
 * for a code.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class FontSize extends KeywordValueParser {
    /**
     * The position of each entry is its code, so the list order must match the cases in both
     * switches below.
     */
    public static final AttributeNames keywords
            = new AttributeNames("xx-small", "x-small", "small", "medium", "large", "x-large", "xx-large", "xxx-large");

    @Override
    public boolean applyOption(String str, int[] key) {
        // The token is passed through StringUtils.toLower and looked up; "large" is found at index
        // 4, and 4 is stored in key[0].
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
            case 5: {
                key[0] = 5;
                return true;
            }
            case 6: {
                key[0] = 6;
                return true;
            }
            case 7: {
                key[0] = 7;
                return true;
            }
        }

        // An index not covered by cases 0 to 7 throws with message "token", so the method returns
        // only true.
        throw new ArgumentException("token");
    }

    @Override
    public String nameOf(int key) {
        // Mirrors applyOption: nameOf(3) returns "medium", and any code outside 0 to 7 throws.
        switch (key) {
            case 0: {
                return "xx-small";
            }
            case 1: {
                return "x-small";
            }
            case 2: {
                return "small";
            }
            case 3: {
                return "medium";
            }
            case 4: {
                return "large";
            }
            case 5: {
                return "x-large";
            }
            case 6: {
                return "xx-large";
            }
            case 7: {
                return "xxx-large";
            }
        }

        throw new ArgumentException("value");
    }
}
