/*
 * Converts alignment-baseline keywords between their text form and integer codes for the
 * KeywordValueParser base. applyOption parses a token into key[0] and nameOf turns a code back
 * into its keyword. Each code equals the keyword's position in keywords, so both switches must
 * stay in step with that list's order.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class AlignmentBaseline extends KeywordValueParser {
    /**
     * Order matters here: applyOption switches on the index found in this list, so inserting or
     * reordering entries changes the code every later keyword receives.
     */
    public static final AttributeNames keywords
            = new AttributeNames("auto", "baseline", "before-edge", "text-before-edge", "central", "middle", "after-edge", "text-after-edge", "ideographic", "alphabetic", "hanging", "mathematical");

    @Override
    public boolean applyOption(String str, int[] key) {
        // The token passes through StringUtils.toLower before lookup, and the index becomes the
        // code unchanged; "after-edge" sits at index 6 and stores 6. key needs at least one
        // element, or the write fails with an array exception.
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
            case 8: {
                key[0] = 8;
                return true;
            }
            case 9: {
                key[0] = 9;
                return true;
            }
            case 10: {
                key[0] = 10;
                return true;
            }
            case 11: {
                key[0] = 11;
                return true;
            }
        }

        // Any index not handled above ends here, so an unknown keyword throws an ArgumentException
        // with message "token" rather than returning false.
        throw new ArgumentException("token");
    }

    @Override
    public String nameOf(int key) {
        // Inverse of applyOption: nameOf(11) gives "mathematical", and any code outside 0 to 11
        // throws.
        switch (key) {
            case 0: {
                return "auto";
            }
            case 1: {
                return "baseline";
            }
            case 2: {
                return "before-edge";
            }
            case 3: {
                return "text-before-edge";
            }
            case 4: {
                return "central";
            }
            case 5: {
                return "middle";
            }
            case 6: {
                return "after-edge";
            }
            case 7: {
                return "text-after-edge";
            }
            case 8: {
                return "ideographic";
            }
            case 9: {
                return "alphabetic";
            }
            case 10: {
                return "hanging";
            }
            case 11: {
                return "mathematical";
            }
        }

        throw new ArgumentException("value");
    }
}
