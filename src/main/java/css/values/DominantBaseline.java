/*
 * Converts the six dominant-baseline keywords in keywords to codes 0 to 5 and back, with each code
 * equal to the keyword's position in the list. applyOption writes the code to key[0], and nameOf
 * reverses it.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class DominantBaseline extends KeywordValueParser {
    /**
     * Holds fewer entries than AlignmentBaseline's list, so the same word can map to a different
     * code in each parser; "central" is 2 here.
     */
    public static final AttributeNames keywords
            = new AttributeNames("before-edge", "text-before-edge", "central", "middle", "hanging", "mathematical");

    @Override
    public boolean applyOption(String str, int[] key) {
        // The index after StringUtils.toLower becomes the code directly; "middle" at index 3
        // stores 3.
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
        }

        // Tokens outside the list throw, so a caller cannot test a keyword with this method
        // without catching the exception.
        throw new ArgumentException("value");
    }

    @Override
    public String nameOf(int key) {
        // Codes above 5 or below 0 have no case and throw.
        switch (key) {
            case 0: {
                return "before-edge";
            }
            case 1: {
                return "text-before-edge";
            }
            case 2: {
                return "central";
            }
            case 3: {
                return "middle";
            }
            case 4: {
                return "hanging";
            }
            case 5: {
                return "mathematical";
            }
        }

        throw new ArgumentException("value");
    }
}
