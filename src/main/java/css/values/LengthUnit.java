/*
 * Converts unit suffixes for lengths, angles, times, frequencies and resolutions to option codes
 * and back. applyOption finds the token in keywords and writes a remapped code into result[0].
 * nameOf returns the suffix for a code. The list order and the code order differ, so both switches
 * must be kept in step.
 */
package css.values;

import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class LengthUnit extends KeywordValueParser {
    /**
     * The last two entries, "%" and the empty entry, come after the named units in this list but
     * take the two lowest codes.
     */
    public static final AttributeNames keywords =
            new AttributeNames(
                    "em",
                    "ex",
                    "px",
                    "cm",
                    "mm",
                    "in",
                    "pt",
                    "pc",
                    "deg",
                    "rad",
                    "grad",
                    "ms",
                    "s",
                    "hz",
                    "khz",
                    "dpi",
                    "dpcm",
                    "dppx",
                    "%",
                    ""
            );

    @Override
    public boolean applyOption(String token, int[] result) {
        // For the named units, list index i becomes code i+2. For example, "px" at index 2 is
        // stored as 4, and "dppx" at index 17 is stored as 19.
        switch (keywords.indexOf(StringUtils.toLower(token))) {
            case 0:
                result[0] = 2;
                return true;
            case 1:
                result[0] = 3;
                return true;
            case 2:
                result[0] = 4;
                return true;
            case 3:
                result[0] = 5;
                return true;
            case 4:
                result[0] = 6;
                return true;
            case 5:
                result[0] = 7;
                return true;
            case 6:
                result[0] = 8;
                return true;
            case 7:
                result[0] = 9;
                return true;
            case 8:
                result[0] = 10;
                return true;
            case 9:
                result[0] = 11;
                return true;
            case 10:
                result[0] = 12;
                return true;
            case 11:
                result[0] = 13;
                return true;
            case 12:
                result[0] = 14;
                return true;
            case 13:
                result[0] = 15;
                return true;
            case 14:
                result[0] = 16;
                return true;
            case 15:
                result[0] = 17;
                return true;
            case 16:
                result[0] = 18;
                return true;
            case 17:
                result[0] = 19;
                return true;
            // "%" at index 18 takes code 1.
            case 18:
                result[0] = 1;
                return true;
            // The empty entry at index 19 takes code 0, the lowest code.
            case 19:
                result[0] = 0;
                return true;
        }

        // Any other token throws, so the method never returns false.
        throw new ArgumentException("token");
    }

    @Override
    public String nameOf(int option) {
        // Codes 0 and 1 are the empty suffix and "%", and codes 2–19 are the named units in list
        // order.
        switch (option) {
            case 0:
                return StringUtils.EMPTY;
            case 1:
                return "%";
            case 2:
                return "em";
            case 3:
                return "ex";
            case 4:
                return "px";
            case 5:
                return "cm";
            case 6:
                return "mm";
            case 7:
                return "in";
            case 8:
                return "pt";
            case 9:
                return "pc";
            case 10:
                return "deg";
            case 11:
                return "rad";
            case 12:
                return "grad";
            case 13:
                return "ms";
            case 14:
                return "s";
            // nameOf gives "Hz" and "kHz" in mixed case. These match the list's "hz" and "khz"
            // only after the token is passed through StringUtils.toLower in applyOption.
            case 15:
                return "Hz";
            case 16:
                return "kHz";
            case 17:
                return "dpi";
            case 18:
                return "dpcm";
            case 19:
                return "dppx";
        }
        // Codes outside 0–19 throw.
        throw new ArgumentException("value");
    }
}
