/*
 * Translates counter system keywords to integer codes and back. keywords is listed alphabetically,
 * but the codes follow a separate numbering: 0 repeating, 1 numeric, 2 alphabetic, 3 symbolic, 4
 * additive, 5 non-repeating, 6 override.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class CounterStyle extends KeywordValueParser {
    public static final AttributeNames keywords
            = new AttributeNames("additive", "alphabetic", "non-repeating", "numeric", "override", "repeating", "symbolic");

    @Override
    public boolean applyOption(String str, int[] key) {
        // Index to code is a fixed permutation: "additive" sits at index 0 but stores 4. Adding a
        // keyword needs a new index case here and a matching code case in nameOf.
        switch (keywords.indexOf(StringUtils.toLower(str))) {
            case 0: {
                key[0] = 4;
                return true;
            }
            case 1: {
                key[0] = 2;
                return true;
            }
            case 2: {
                key[0] = 5;
                return true;
            }
            case 3: {
                key[0] = 1;
                return true;
            }
            case 4: {
                key[0] = 6;
                return true;
            }
            case 5: {
                key[0] = 0;
                return true;
            }
            case 6: {
                key[0] = 3;
                return true;
            }
        }

        throw new ArgumentException("token");
    }

    @Override
    public String nameOf(int key) {
        // Cases are keyed by code, not list index, so nameOf(4) returns "additive" and closes the
        // round trip from applyOption.
        switch (key) {
            case 4: {
                return "additive";
            }
            case 2: {
                return "alphabetic";
            }
            case 5: {
                return "non-repeating";
            }
            case 1: {
                return "numeric";
            }
            case 6: {
                return "override";
            }
            case 0: {
                return "repeating";
            }
            case 3: {
                return "symbolic";
            }
        }

        throw new ArgumentException("value");
    }
}
