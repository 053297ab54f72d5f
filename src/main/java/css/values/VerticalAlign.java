/*
 * Converts the vertical alignment keywords "baseline", "sub" and "super" to codes 0 to 2 in list
 * order, and back again.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class VerticalAlign extends KeywordValueParser {
    public static final AttributeNames keywords
            = new AttributeNames("baseline", "sub", "super");

    @Override
    public boolean applyOption(String str, int[] key) {
        // The lowercased token's index is stored unchanged; "super" gives 2.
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
        }

        // Any other token throws with message "token".
        throw new ArgumentException("token");
    }

    @Override
    public String nameOf(int key) {
        switch (key) {
            case 0: {
                return "baseline";
            }
            case 1: {
                return "sub";
            }
            case 2: {
                return "super";
            }
        }

        throw new ArgumentException("value");
    }
}
