/*
 * Converts vertical-align keywords to option codes 0–7 and back. The codes follow nameOf's order
 * (baseline, sub, super, top, text-top, middle, bottom, text-bottom), which differs from the order
 * of keywords. applyOption therefore remaps every lookup index except 0 and 4, and nameOf must
 * stay its exact inverse.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class VerticalAlign2 extends KeywordValueParser {

    /**
     * Position here is only the lookup index, not the stored code. See applyOption for the
     * remapping.
     */
    public static final AttributeNames keywords =
            new AttributeNames(
                    "baseline",
                    "middle",
                    "sub",
                    "super",
                    "text-top",
                    "text-bottom",
                    "top",
                    "bottom");

    @Override
    public boolean applyOption(String token, int[] result) {
        // Traces: "middle" at index 1 is stored as 5, "top" at index 6 is stored as 3, and
        // "text-bottom" at index 5 is stored as 7. Only "baseline" and "text-top" keep their index
        // as their code.
        switch (keywords.indexOf(StringUtils.toLower(token))) {
            case 0:
                result[0] = 0;
                return true;
            case 1:
                result[0] = 5;
                return true;
            case 2:
                result[0] = 1;
                return true;
            case 3:
                result[0] = 2;
                return true;
            case 4:
                result[0] = 4;
                return true;
            case 5:
                result[0] = 7;
                return true;
            case 6:
                result[0] = 3;
                return true;
            case 7:
                result[0] = 6;
                return true;
        }

        // Unknown tokens throw, so result[0] is set only on success.
        throw new ArgumentException("value");
    }

    @Override
    public String nameOf(int option) {
        // The code order here defines the option values, and applyOption's targets must match it.
        switch (option) {
            case 0:
                return "baseline";
            case 1:
                return "sub";
            case 2:
                return "super";
            case 3:
                return "top";
            case 4:
                return "text-top";
            case 5:
                return "middle";
            case 6:
                return "bottom";
            case 7:
                return "text-bottom";
        }
        // Codes outside 0–7 throw.
        throw new ArgumentException("value");
    }
}
