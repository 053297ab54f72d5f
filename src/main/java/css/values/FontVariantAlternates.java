/*
 * Turns the eight font-variant-alternates keywords into codes 0 through 7 and back. applyOption
 * stores the keyword's position in alternatesKeywords as its code, and nameOf returns the keyword
 * for that code. The list order and both switches must therefore stay aligned.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

public class FontVariantAlternates extends KeywordValueParser {
    /**
     * Order matters: normal is 0 and annotation is 7, and these numbers are what applyOption
     * stores.
     */
    public static final AttributeNames alternatesKeywords = new AttributeNames("normal", "stylistic", "historical-forms", "styleset", "character-variant", "swash", "ornaments", "annotation");

    @Override
    public boolean applyOption(String text, int[] result) {
        // Example: "swash" is found at position 5 and stored as 5, and nameOf(5) returns "swash".
        switch (alternatesKeywords.lookup(StringUtils.toLower(text))) {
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
            // Unknown keywords throw here rather than returning false.
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public String nameOf(int value) {
        switch (value) {
            case 0:
                return "normal";
            case 1:
                return "stylistic";
            case 2:
                return "historical-forms";
            case 3:
                return "styleset";
            case 4:
                return "character-variant";
            case 5:
                return "swash";
            case 6:
                return "ornaments";
            case 7:
                return "annotation";
            default:
                throw new ArgumentException("value");
        }
    }
}
