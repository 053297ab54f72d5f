/*
 * Converts the four fill-mode keywords none, forwards, backwards and both to codes 0 to 3 and
 * back. applyOption and nameOf follow the same list order, so each code round-trips to its
 * keyword.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

public class AnimationFillMode extends KeywordValueParser {
    public static final AttributeNames fillModeKeywords = new AttributeNames("none", "forwards", "backwards", "both");

	@Override
    public boolean applyOption(String text, int[] result) {
        // Unmatched text falls to the default branch and throws, so applyOption in this class
        // never returns false.
        switch (fillModeKeywords.lookup(StringUtils.toLower(text))) {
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
            default:
                throw new ArgumentException("token");
        }
    }

    @Override
    public String nameOf(int value) {
        switch (value) {
            case 0:
                return "none";
            case 1:
                return "forwards";
            case 2:
                return "backwards";
            case 3:
                return "both";
            default:
                throw new ArgumentException("value");
        }
    }
}
