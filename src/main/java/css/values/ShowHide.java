/*
 * Converts "show" and "hide" to option codes and back: show is 0 and hide is 1, the reverse of
 * their positions in keywords.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class ShowHide extends KeywordValueParser {
    public static final AttributeNames keywords = new AttributeNames("hide", "show");

    @Override
    public boolean applyOption(String token, int[] result) {
        // "hide" at index 0 is stored as 1, and "show" at index 1 is stored as 0.
        switch (keywords.indexOf(StringUtils.toLower(token))) {
            case 0:
                result[0] = 1;
                return true;
            case 1:
                result[0] = 0;
                return true;
        }

        // Any other token throws.
        throw new ArgumentException("value");
    }

    @Override
    public String nameOf(int option) {
        switch (option) {
            case 0:
                return "show";
            case 1:
                return "hide";
        }

        throw new ArgumentException("value");
    }
}
