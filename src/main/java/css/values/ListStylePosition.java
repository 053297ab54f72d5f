/*
 * Converts the list marker positions "inside" and "outside" to codes and back. "outside" is code 0
 * and "inside" is code 1, the reverse of their order in keywords.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class ListStylePosition extends KeywordValueParser {
    public static final AttributeNames keywords
            = new AttributeNames("inside", "outside");

    @Override
    public boolean applyOption(String str, int[] key) {
        // Index 0 ("inside") stores 1 and index 1 ("outside") stores 0.
        switch (keywords.indexOf(StringUtils.toLower(str))) {
            case 0: {
                key[0] = 1;
                return true;
            }
            case 1: {
                key[0] = 0;
                return true;
            }
        }

        throw new ArgumentException("value");
    }

    @Override
    public String nameOf(int key) {
        // nameOf(0) returns "outside", which matches the mapping in applyOption.
        switch (key) {
            case 1: {
                return "inside";
            }
            case 0: {
                return "outside";
            }
        }

        throw new ArgumentException("value");
    }
}
