/*
 * Converts border-width keywords (thin, medium, thick) to option codes 0–2 and back. The codes run
 * in nameOf's thin, medium, thick order, not in the alphabetical order of keywords, so each lookup
 * index is remapped.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class BorderWidth extends KeywordValueParser {
    public static final AttributeNames keywords = new AttributeNames("medium", "thick", "thin");

    @Override
    public boolean applyOption(String token, int[] result) {
        // Remapping example: "thin" at index 2 is stored as 0, and "medium" at index 0 is stored
        // as 1.
        switch (keywords.indexOf(StringUtils.toLower(token))) {
            case 0:
                result[0] = 1;
                return true;
            case 1:
                result[0] = 2;
                return true;
            case 2:
                result[0] = 0;
                return true;
        }

        // An unmatched token throws, so a true return means result[0] holds 0, 1 or 2.
        throw new ArgumentException("value");
    }

    @Override
    public String nameOf(int option) {
        switch (option) {
            case 0:
                return "thin";
            case 1:
                return "medium";
            case 2:
                return "thick";
        }
        throw new ArgumentException("value");
    }
}
