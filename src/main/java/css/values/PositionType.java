/*
 * Converts positioning keywords to codes and back: 0 static, 1 relative, 2 absolute, 3 fixed.
 * keywords is alphabetical, so the codes are a permutation of the list indexes.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class PositionType extends KeywordValueParser {
    public static final AttributeNames keywords
            = new AttributeNames("absolute", "fixed", "relative", "static");

    @Override
    public boolean applyOption(String str, int[] key) {
        // "absolute" at index 0 stores 2, "fixed" stores 3, "relative" stores 1 and "static"
        // stores 0.
        switch (keywords.indexOf(StringUtils.toLower(str))) {
            case 0: {
                key[0] = 2;
                return true;
            }
            case 1: {
                key[0] = 3;
                return true;
            }
            case 2: {
                key[0] = 1;
                return true;
            }
            case 3: {
                key[0] = 0;
                return true;
            }
        }

        // Unknown keywords throw with message "value".
        throw new ArgumentException("value");
    }

    @Override
    public String nameOf(int key) {
        // Cases are keyed by code, so nameOf(0) returns "static".
        switch (key) {
            case 2: {
                return "absolute";
            }
            case 3: {
                return "fixed";
            }
            case 1: {
                return "relative";
            }
            case 0: {
                return "static";
            }
        }

        throw new ArgumentException("value");
    }
}
