/*
 * Maps the five trim-mode keywords none, objects, spaces, ink and edges to codes 0 through 4 and
 * back. Each code is the keyword's position in trimModeKeywords.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

public class TrimMode2 extends KeywordValueParser {
    public static final AttributeNames trimModeKeywords = new AttributeNames("none", "objects", "spaces", "ink", "edges");

    @Override
    public boolean applyOption(String text, int[] result) {
        // Case n stores n, so the value in result[0] equals the lookup position; any other result
        // throws.
        switch (trimModeKeywords.lookup(StringUtils.toLower(text))) {
            case 0:
                result[0] = 0;
                return true;
            case 1:
                result[0] = 1;
                return true;
            case 2:
                result[0] = 2;
                return true;
            case 3:
                result[0] = 3;
                return true;
            case 4:
                result[0] = 4;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public String nameOf(int value) {
        // Example: nameOf(3) returns "ink", while nameOf(5) throws ArgumentException because no
        // keyword has code 5.
        switch (value) {
            case 0:
                return "none";
            case 1:
                return "objects";
            case 2:
                return "spaces";
            case 3:
                return "ink";
            case 4:
                return "edges";
            default:
                throw new ArgumentException("value");
        }
    }
}
