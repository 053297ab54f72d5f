/*
 * Converts overflow keywords to option codes and back. applyOption looks the token up in the
 * alphabetical keywords list and stores a remapped code in result[0]. nameOf uses the order
 * visible, hidden, scroll, auto.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class Overflow extends KeywordValueParser {
    public static final AttributeNames keywords = new AttributeNames("auto", "hidden", "scroll", "visible");

    @Override
    public boolean applyOption(String token, int[] result) {
        // Remapping example: "auto" at index 0 is stored as 3, and "visible" at index 3 is stored
        // as 0.
        switch (keywords.indexOf(StringUtils.toLower(token))) {
            case 0:
                result[0] = 3;
                return true;
            case 1:
                result[0] = 1;
                return true;
            case 2:
                result[0] = 2;
                return true;
            case 3:
                result[0] = 0;
                return true;
        }
        // Tokens outside the four keywords throw.
        throw new ArgumentException("value");
    }

    @Override
    public String nameOf(int option) {
        // These codes must match what applyOption writes, or a keyword will not survive a round
        // trip.
        switch (option) {
            case 0:
                return "visible";
            case 1:
                return "hidden";
            case 2:
                return "scroll";
            case 3:
                return "auto";
        }

        throw new ArgumentException("value");
    }
}
