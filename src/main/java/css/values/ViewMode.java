/*
 * Converts the view-mode keywords window, tab and none to codes 0, 1 and 2 and back. Both
 * directions follow the order of viewModeKeywords.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

public class ViewMode extends KeywordValueParser {
    public static final AttributeNames viewModeKeywords = new AttributeNames("window", "tab", "none");


    @Override
    public boolean applyOption(String text, int[] result) {
        // The lookup position is stored unchanged; for example, "tab" at position 1 stores 1.
        // Unknown text throws.
        switch (viewModeKeywords.lookup(StringUtils.toLower(text))) {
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
        // Codes outside 0 to 2 throw ArgumentException.
        switch (value) {
            case 0:
                return "window";
            case 1:
                return "tab";
            case 2:
                return "none";
            default:
                throw new ArgumentException("value");
        }
    }
}
