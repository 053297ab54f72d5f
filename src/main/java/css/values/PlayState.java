/*
 * Maps running to 0 and paused to 1 and back, following the order of playStateKeywords.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

public class PlayState extends KeywordValueParser {
    public static final AttributeNames playStateKeywords = new AttributeNames("running", "paused");

    @Override
    public boolean applyOption(String text, int[] result) {
        // Any text other than the two keywords throws ArgumentException, so this method never
        // returns false.
        switch (playStateKeywords.lookup(StringUtils.toLower(text))) {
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
        // Example: nameOf(1) returns "paused", while nameOf(2) throws because no keyword has that
        // code.
        switch (value) {
            case 0:
                return "running";
            case 1:
                return "paused";
            default:
                throw new ArgumentException("value");
        }
    }
}
