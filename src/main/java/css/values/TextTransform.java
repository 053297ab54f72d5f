/*
 * Converts text-transform keywords to codes and back: 0 capitalize, 1 uppercase, 2 lowercase, 3
 * none, 4 full-width. These codes do not follow list order, and nameOf spells the first four with
 * a capital letter.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class TextTransform extends KeywordValueParser {
    public static final AttributeNames keywords
            = new AttributeNames("capitalize", "lowercase", "none", "uppercase", "full-width");

    @Override
    public boolean applyOption(String str, int[] key) {
        // The alphabetical list is permuted: "lowercase" at index 1 stores 2, "none" at index 2
        // stores 3, and "uppercase" at index 3 stores 1.
        switch (keywords.indexOf(StringUtils.toLower(str))) {
            case 0: {
                key[0] = 0;
                return true;
            }
            case 1: {
                key[0] = 2;
                return true;
            }
            case 2: {
                key[0] = 3;
                return true;
            }
            case 3: {
                key[0] = 1;
                return true;
            }
            case 4: {
                key[0] = 4;
                return true;
            }
        }

        throw new ArgumentException("value");
    }

    @Override
    public String nameOf(int key) {
        // The returned spellings "Capitalize", "Uppercase", "Lowercase" and "None" differ in case
        // from the list. They parse back to the same code only because applyOption lowercases the
        // token first; "full-width" is returned as listed.
        switch (key) {
            case 0: {
                return "Capitalize";
            }
            case 1: {
                return "Uppercase";
            }
            case 2: {
                return "Lowercase";
            }
            case 3: {
                return "None";
            }
            case 4: {
                return "full-width";
            }
        }

        throw new ArgumentException("value");
    }
}
