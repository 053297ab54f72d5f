/*
 * Maps the keywords "auto", "alphabetic", "below", "left" and "right" to codes 0 to 4 in list
 * order, and back. applyOption writes the code into key[0], and nameOf returns the keyword for a
 * code.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class SidePosition extends KeywordValueParser {
    /**
     * Each entry's position is its code, so reordering this list means changing both switches.
     */
    public static final AttributeNames keywords
            = new AttributeNames("auto", "alphabetic", "below", "left", "right");

    @Override
    public boolean applyOption(String str, int[] key) {
        // After StringUtils.toLower, the index is stored as the code; "left" at index 3 stores 3.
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

        // An unmatched token throws with message "value", so the result is only ever true.
        throw new ArgumentException("value");
    }

    @Override
    public String nameOf(int key) {
        // Codes outside 0 to 4 throw; nameOf(2) returns "below".
        switch (key) {
            case 0: {
                return "auto";
            }
            case 1: {
                return "alphabetic";
            }
            case 2: {
                return "below";
            }
            case 3: {
                return "left";
            }
            case 4: {
                return "right";
            }
        }

        throw new ArgumentException("value");
    }
}
