/*
 * Converts the script-position keywords normal, sub and super to codes 0, 1 and 2 and back. Both
 * methods follow the order of scriptPositionKeywords, so parsing and then naming returns the same
 * keyword.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

public class ScriptPosition extends KeywordValueParser {
    public static final AttributeNames scriptPositionKeywords = new AttributeNames("normal", "sub", "super");

    @Override
    public boolean applyOption(String text, int[] result) {
        // The code written to result[0] equals the lookup position; unknown text throws.
        switch (scriptPositionKeywords.lookup(StringUtils.toLower(text))) {
            case 0:
                result[0] = 0;
                return true;
            case 1:
                result[0] = 1;
                return true;
            case 2:
                result[0] = 2;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public String nameOf(int value) {
        switch (value) {
            case 0:
                return "normal";
            case 1:
                return "sub";
            case 2:
                return "super";
            default:
                throw new ArgumentException("value");
        }
    }
}
