/*
 * Maps seven speech-rate keywords to codes 0 through 6 and back. x-slow, slow, medium, fast and
 * x-fast take 0 to 4, and faster and slower follow as 5 and 6, matching their positions in
 * speechRateKeywords.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

public class SpeechRate extends KeywordValueParser {
    public static final AttributeNames speechRateKeywords = new AttributeNames("x-slow", "slow", "medium", "fast", "x-fast", "faster", "slower");

    @Override
    public boolean applyOption(String text, int[] result) {
        // Example: "medium" is position 2 and is stored as 2, and "slower" is position 6 and is
        // stored as 6.
        switch (speechRateKeywords.lookup(StringUtils.toLower(text))) {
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
            default:
                throw new ArgumentException("token");
        }
    }

    @Override
    public String nameOf(int value) {
        // A code of 7 or more, or a negative code, throws ArgumentException.
        switch (value) {
            case 0:
                return "x-slow";
            case 1:
                return "slow";
            case 2:
                return "medium";
            case 3:
                return "fast";
            case 4:
                return "x-fast";
            case 5:
                return "faster";
            case 6:
                return "slower";
            default:
                throw new ArgumentException("value");
        }
    }
}
