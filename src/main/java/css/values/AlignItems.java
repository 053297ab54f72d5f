/*
 * Maps the five flex alignment keywords to integer codes and back. applyOption passes the text
 * through StringUtils.toLower, looks it up in alignKeywords and stores the matching code. nameOf
 * turns a code back into its keyword, so codes 0 to 4 round-trip.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

public class AlignItems extends KeywordValueParser {
    /**
     * The cases in applyOption treat the lookup result as the keyword's position in this list and
     * store it unchanged. This list order therefore fixes the codes, and inserting a name in the
     * middle would shift every later code.
     */
    public static final AttributeNames alignKeywords = new AttributeNames("flex-start", "flex-end", "center", "baseline", "stretch");

    @Override
    public boolean applyOption(String text, int[] result) {
        switch (alignKeywords.lookup(StringUtils.toLower(text))) {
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
                // Any lookup result outside 0 to 4 ends here, so unknown text throws instead of
                // returning false.
                throw new ArgumentException("value");
        }
    }

    @Override
    public String nameOf(int value) {
        switch (value) {
            case 0:
                return "flex-start";
            case 1:
                return "flex-end";
            case 2:
                return "center";
            case 3:
                return "baseline";
            case 4:
                return "stretch";
            default:
                throw new ArgumentException("value");
        }
    }
}
