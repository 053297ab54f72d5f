/*
 * Maps collapse and separate to codes 0 and 1 and back, in the order of borderCollapseKeywords.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

public class BorderCollapse extends KeywordValueParser {
    public static final AttributeNames borderCollapseKeywords = new AttributeNames("collapse", "separate");

    @Override
    public boolean applyOption(String text, int[] result) {
        // Only the two listed keywords return; any other lookup result throws ArgumentException.
        switch (borderCollapseKeywords.lookup(StringUtils.toLower(text))) {
            case 0:
                result[0] = 0;
                return true;
            case 1:
                result[0] = 1;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public String nameOf(int value) {
        // Codes must be 0 or 1; any other code, including 2, throws here.
        switch (value) {
            case 0:
                return "collapse";
            case 1:
                return "separate";
            default:
                throw new ArgumentException("value");
        }
    }
}
