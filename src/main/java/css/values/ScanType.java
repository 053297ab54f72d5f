/*
 * Converts scan-type keywords to option codes and back. The codes reverse the list order:
 * progressive is 0 and interlace is 1.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class ScanType extends KeywordValueParser {

    public static final AttributeNames keywords =
            new AttributeNames(
                    "interlace",
                    "progressive");

    @Override
    public boolean applyOption(String token, int[] result) {
        // "interlace" at index 0 is stored as 1, and "progressive" at index 1 is stored as 0.
        switch (keywords.indexOf(StringUtils.toLower(token))) {
            case 0:
                result[0] = 1;
                return true;
            case 1:
                result[0] = 0;
                return true;
        }

        // Unmatched tokens throw rather than return false.
        throw new ArgumentException("value");
    }

    @Override
    public String nameOf(int option) {
        // These codes must stay the inverse of applyOption's mapping.
        switch (option) {
            case 0:
                return "progressive";
            case 1:
                return "interlace";
        }
        throw new ArgumentException("value");
    }
}
