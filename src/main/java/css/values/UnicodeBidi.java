/*
 * Converts unicode-bidi keywords (normal, embed, bidi-override) to option codes 0–2 and back. Each
 * code equals the keyword's position in keywords, so applyOption copies the lookup index into
 * result[0] and nameOf returns the matching entry.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class UnicodeBidi extends KeywordValueParser {
    public static final AttributeNames keywords =
            new AttributeNames(
                    "normal",
                    "embed",
                    "bidi-override");

    @Override
    public boolean applyOption(String token, int[] result) {
        // E.g. "bidi-override" sits at index 2, and result[0] becomes 2.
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
        }

        // Tokens outside the list throw, so the method returns true or throws.
        throw new ArgumentException("token");
    }

    @Override
    public String nameOf(int option) {
        // Codes outside 0–2 throw.
        switch (option) {
            case 0:
                return "normal";
            case 1:
                return "embed";
            case 2:
                return "bidi-override";
        }
        throw new ArgumentException("value");
    }
}
