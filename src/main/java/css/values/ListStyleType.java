/*
 * Converts list-style-type keywords to option codes 0–14 and back. Each code equals the keyword's
 * position in keywords, so applyOption writes the lookup index into result[0] and nameOf returns
 * the list entry at that code. Unlike most of these parsers, applyOption throws from a default
 * branch inside the switch rather than after it.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class ListStyleType extends KeywordValueParser {

    /**
     * The position of each entry is its option code. Reordering or inserting here shifts codes
     * unless both switches are changed to match.
     */
    public static final AttributeNames keywords =
            new AttributeNames(
                    "disc",
                    "circle",
                    "square",
                    "decimal",
                    "decimal-leading-zero",
                    "lower-roman",
                    "upper-roman",
                    "lower-greek",
                    "lower-latin",
                    "upper-latin",
                    "armenian",
                    "georgian",
                    "lower-alpha",
                    "upper-alpha",
                    "none");

    @Override
    public boolean applyOption(String token, int[] result) {
        // The token is passed through StringUtils.toLower before the lookup. The index is then
        // copied as the code, e.g. "lower-roman" at index 5 stores 5.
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
            case 10:
                result[0] = 10;
                return true;
            case 11:
                result[0] = 11;
                return true;
            case 12:
                result[0] = 12;
                return true;
            case 13:
                result[0] = 13;
                return true;
            case 14:
                result[0] = 14;
                return true;
            // Every index not listed, including the result of a failed lookup, throws here, so a
            // normal return is always true with result[0] in 0–14.
            default:
                throw new ArgumentException("token");
        }
    }

    @Override
    public String nameOf(int option) {
        // Each case must return the keyword at the same position in keywords. For example, 12
        // gives "lower-alpha" and 14 gives "none".
        switch (option) {
            case 0:
                return "disc";
            case 1:
                return "circle";
            case 2:
                return "square";
            case 3:
                return "decimal";
            case 4:
                return "decimal-leading-zero";
            case 5:
                return "lower-roman";
            case 6:
                return "upper-roman";
            case 7:
                return "lower-greek";
            case 8:
                return "lower-latin";
            case 9:
                return "upper-latin";
            case 10:
                return "armenian";
            case 11:
                return "georgian";
            case 12:
                return "lower-alpha";
            case 13:
                return "upper-alpha";
            case 14:
                return "none";
        }
        // Codes outside 0–14 throw.
        throw new ArgumentException("value");
    }
}
