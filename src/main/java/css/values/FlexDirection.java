/*
 * Converts flex-direction keywords to option codes and back. The code equals the keyword's index
 * in keywords: row 0, row-reverse 1, column 2, column-reverse 3. applyOption stores it in
 * result[0], and nameOf maps it back.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class FlexDirection extends KeywordValueParser {
    public static final AttributeNames keywords =
            new AttributeNames(
                    "row",
                    "row-reverse",
                    "column",
                    "column-reverse");

    @Override
    public boolean applyOption(String token, int[] result) {
        // The index is copied straight into result[0], e.g. "column" gives 2.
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

        // Unknown tokens throw, so result[0] is written only on success.
        throw new ArgumentException("value");
    }

    @Override
    public String nameOf(int option) {
        // Order matches the keywords list, so nameOf(i) returns keywords entry i.
        switch (option) {
            case 0:
                return "row";
            case 1:
                return "row-reverse";
            case 2:
                return "column";
            case 3:
                return "column-reverse";
        }

        throw new ArgumentException("value");
    }
}
