/*
 * Converts the nine font-variant-numeric keywords to codes 0 through 8 and back, each code being
 * the keyword's position in numericKeywords. applyOption writes the code into result[0] and
 * returns true, or throws for an unknown keyword. nameOf maps a code back to its keyword and
 * throws outside 0 to 8.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

public class FontVariantNumeric extends KeywordValueParser {
    /**
     * The list order is the code order: normal is 0 and slashed-zero is 8.
     */
    public static final AttributeNames numericKeywords = new AttributeNames("normal", "lining-nums", "oldstyle-nums", "proportional-nums", "tabular-nums", "diagonal-fractions", "stacked-fractions", "ordinal", "slashed-zero");

    @Override
    public boolean applyOption(String text, int[] result) {
        // Example: "ordinal" is position 7, so result[0] becomes 7, and nameOf(7) gives "ordinal"
        // back.
        switch (numericKeywords.lookup(StringUtils.toLower(text))) {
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
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public String nameOf(int value) {
        // Negative codes and codes above 8 have no keyword and throw ArgumentException.
        switch (value) {
            case 0:
                return "normal";
            case 1:
                return "lining-nums";
            case 2:
                return "oldstyle-nums";
            case 3:
                return "proportional-nums";
            case 4:
                return "tabular-nums";
            case 5:
                return "diagonal-fractions";
            case 6:
                return "stacked-fractions";
            case 7:
                return "ordinal";
            case 8:
                return "slashed-zero";
            default:
                throw new ArgumentException("value");
        }
    }
}
