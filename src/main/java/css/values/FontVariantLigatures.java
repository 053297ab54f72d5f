/*
 * Maps the ten font-variant-ligatures keywords to codes 0 through 9 and back: normal, none, and
 * four on/off pairs. Each code is the keyword's position in ligatureKeywords, and nameOf mirrors
 * applyOption. As a result, each enabling keyword from common-ligatures onward has an even code
 * and its no- counterpart the next odd code.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

public class FontVariantLigatures extends KeywordValueParser {
    /**
     * Reordering entries changes the codes stored by applyOption, so the switch cases in both
     * methods must move with them.
     */
    public static final AttributeNames ligatureKeywords = new AttributeNames("normal", "none", "common-ligatures", "no-common-ligatures", "discretionary-ligatures", "no-discretionary-ligatures", "historical-ligatures", "no-historical-ligatures", "contextual", "no-contextual");

    @Override
    public boolean applyOption(String text, int[] result) {
        // Only lookup positions 0 to 9 store a code; every other result throws.
        switch (ligatureKeywords.lookup(StringUtils.toLower(text))) {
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
            case 5:
                result[0] = 5;
                return true;
            case 6:
                result[0] = 6;
                return true;
            case 7:
                result[0] = 7;
                return true;
            case 8:
                result[0] = 8;
                return true;
            case 9:
                result[0] = 9;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public String nameOf(int value) {
        // Example: nameOf(5) returns "no-discretionary-ligatures", the keyword that applyOption
        // maps to 5.
        switch (value) {
            case 0:
                return "normal";
            case 1:
                return "none";
            case 2:
                return "common-ligatures";
            case 3:
                return "no-common-ligatures";
            case 4:
                return "discretionary-ligatures";
            case 5:
                return "no-discretionary-ligatures";
            case 6:
                return "historical-ligatures";
            case 7:
                return "no-historical-ligatures";
            case 8:
                return "contextual";
            case 9:
                return "no-contextual";
            default:
                throw new ArgumentException("value");
        }
    }
}
