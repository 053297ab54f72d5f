/*
 * Converts orientation keywords to option codes and back: portrait is 0 and landscape is 1,
 * matching their positions in keywords.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class Orientation extends KeywordValueParser {
    public static final AttributeNames keywords =
            new AttributeNames(
                    "portrait",
                    "landscape");

    @Override
    public boolean applyOption(String token, int[] result) {
        // The index becomes the code directly, e.g. "landscape" gives 1.
        switch (keywords.indexOf(StringUtils.toLower(token))) {
            case 0:
                result[0] = 0;
                return true;
            case 1:
                result[0] = 1;
                return true;
        }

        // Any other token throws, so the method never returns false.
        throw new ArgumentException("value");
    }

    @Override
    public String nameOf(int option) {
        switch (option) {
            case 0:
                return "portrait";
            case 1:
                return "landscape";
        }

        throw new ArgumentException("value");
    }
}
