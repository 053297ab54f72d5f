/*
 * Converts the five relative-level keywords to option codes 0–4 and back. Each code equals the
 * keyword's position in keywords, so applyOption copies the lookup index into result[0] and nameOf
 * returns that list entry.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class RelativeLevel extends KeywordValueParser {
    public static final AttributeNames keywords =
            new AttributeNames(
                    "below",
                    "level",
                    "above",
                    "higher",
                    "lower");

    @Override
    public boolean applyOption(String token, int[] result) {
        // E.g. "higher" sits at index 3, and result[0] becomes 3.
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
            case 4:
                result[0] = 4;
                return true;
        }

        // Any other token throws, so the method returns true or throws.
        throw new ArgumentException("token");
    }

    @Override
    public String nameOf(int option) {
        // Order mirrors keywords: below, level, above, higher, lower.
        switch (option) {
            case 0:
                return "below";
            case 1:
                return "level";
            case 2:
                return "above";
            case 3:
                return "higher";
            case 4:
                return "lower";
        }
        // Codes outside 0–4 throw.
        throw new ArgumentException("value");
    }
}
