/*
 * Maps none to 0 and all to 1 and back, in the order of userSelectKeywords.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

public class UserSelect extends KeywordValueParser {
    public static final AttributeNames userSelectKeywords = new AttributeNames("none", "all");

    @Override
    public boolean applyOption(String text, int[] result) {
        // Only the two keywords are accepted; any other text throws, so no false result reaches
        // indexOf.
        switch (userSelectKeywords.lookup(StringUtils.toLower(text))) {
            case 0:
                result[0] = 0;
                return true;
            case 1:
                result[0] = 1;
                return true;
            default:
                throw new ArgumentException("token");
        }
    }

    @Override
    public String nameOf(int value) {
        // Codes other than 0 and 1 throw ArgumentException.
        switch (value) {
            case 0:
                return "none";
            case 1:
                return "all";
            default:
                throw new ArgumentException("value");
        }
    }
}
