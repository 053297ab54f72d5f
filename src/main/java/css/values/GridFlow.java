/*
 * Converts grid flow keywords (none, rows, columns) to option codes 0–2 and back. The code equals
 * the keyword's index in keywords. applyOption writes it into result[0], and nameOf maps a code
 * back to its keyword.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class GridFlow extends KeywordValueParser {
    public static final AttributeNames keywords =
            new AttributeNames(
                    "none",
                    "rows",
                    "columns");

    @Override
    public boolean applyOption(String token, int[] result) {
        // E.g. "rows" sits at index 1, so result[0] becomes 1.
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

        // Unmatched tokens throw, so a false return never happens.
        throw new ArgumentException("token");
    }

    @Override
    public String nameOf(int option) {
        // Codes outside 0–2 fall through and throw.
        switch (option) {
            case 0:
                return "none";
            case 1:
                return "rows";
            case 2:
                return "columns";
        }

        throw new ArgumentException("value");
    }
}
