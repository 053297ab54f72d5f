/*
 * Maps the item alignment keywords "start", "end", "center" and "stretch" to codes 0 to 3 in list
 * order, and back again.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class ItemAlignment extends KeywordValueParser {
    public static final AttributeNames keywords
            = new AttributeNames("start", "end", "center", "stretch");

    @Override
    public boolean applyOption(String str, int[] key) {
        // The lowercased token's index in keywords is stored as the code; "center" gives 2.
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
        }

        // Unknown tokens throw with message "token" instead of returning false.
        throw new ArgumentException("token");
    }

    @Override
    public String nameOf(int key) {
        // Inverse lookup: nameOf(3) gives "stretch", and any other code outside 0 to 3 throws.
        switch (key) {
            case 0: {
                return "start";
            }
            case 1: {
                return "end";
            }
            case 2: {
                return "center";
            }
            case 3: {
                return "stretch";
            }
        }

        throw new ArgumentException("value");
    }
}
