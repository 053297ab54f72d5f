/*
 * Maps the background-attachment keywords "scroll" and "fixed" to codes 0 and 1 and back, each
 * code equal to the keyword's index in keywords.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class BackgroundAttachment extends KeywordValueParser {
    public static final AttributeNames keywords
            = new AttributeNames("scroll", "fixed");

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

        // Unknown tokens throw instead of returning false, so this parser never reports failure
        // through its return value.
        throw new ArgumentException("value");
    }

    @Override
    public String nameOf(int key) {
        switch (key) {
            case 0: {
                return "scroll";
            }
            case 1: {
                return "fixed";
            }
        }

        throw new ArgumentException("value");
    }
}
