/*
 * Converts scale-mode keywords (fill, hidden, meet, slice) to option codes 0–3 and back. Each code
 * equals the keyword's position in keywords, so applyOption copies the lookup index into result[0]
 * and nameOf returns the matching entry.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class ScaleMode extends KeywordValueParser {
    public static final AttributeNames keywords =
            new AttributeNames(
                    "fill",
                    "hidden",
                    "meet",
                    "slice");

    @Override
    public boolean applyOption(String token, int[] result) {
        // E.g. "meet" is found at index 2, and result[0] becomes 2.
        switch (keywords.indexOf(StringUtils.toLower(token))) {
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
        }

        // Any token outside the list throws, so the method never returns false.
        throw new ArgumentException("value");
    }

    @Override
    public String nameOf(int option) {
        // Codes outside 0–3 fall through and throw.
        switch (option) {
            case 0:
                return "fill";
            case 1:
                return "hidden";
            case 2:
                return "meet";
            case 3:
                return "slice";
        }
        throw new ArgumentException("value");
    }
}
