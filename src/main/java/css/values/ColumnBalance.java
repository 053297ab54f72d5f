/*
 * Maps the column balance keywords "balance" and "auto" to codes 0 and 1 and back, with codes
 * following their order in keywords.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class ColumnBalance extends KeywordValueParser {
    public static final AttributeNames keywords
            = new AttributeNames("balance", "auto");

    @Override
    public boolean applyOption(String str, int[] key) {
        switch (keywords.indexOf(StringUtils.toLower(str))) {
            case 0: {
                key[0] = 0;
                return true;
            }
            case 1: {
                key[0] = 1;
                return true;
            }
        }

        // Unmatched tokens throw with message "token", so applyOption returns only true.
        throw new ArgumentException("token");
    }

    @Override
    public String nameOf(int key) {
        switch (key) {
            case 0: {
                return "balance";
            }
            case 1: {
                return "auto";
            }
        }

        throw new ArgumentException("value");
    }
}
