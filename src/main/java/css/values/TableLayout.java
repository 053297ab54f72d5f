/*
 * Parses auto and fixed into swapped codes, auto as 1 and fixed as 0. nameOf reverses the swap, so
 * each keyword round-trips.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

public class TableLayout extends KeywordValueParser {
    public static final AttributeNames tableLayoutKeywords = new AttributeNames("auto", "fixed");

    @Override
    public boolean applyOption(String text, int[] result) {
        // Example: "auto" is position 0 in tableLayoutKeywords but stores 1, and "fixed" is
        // position 1 and stores 0.
        switch (tableLayoutKeywords.lookup(StringUtils.toLower(text))) {
            case 0:
                result[0] = 1;
                return true;
            case 1:
                result[0] = 0;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public String nameOf(int value) {
        switch (value) {
            case 0:
                return "fixed";
            case 1:
                return "auto";
            default:
                throw new ArgumentException("value");
        }
    }
}
