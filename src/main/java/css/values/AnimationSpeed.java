/*
 * Parses the keywords slow, normal and fast into codes 0, 1 and 2, and nameOf turns a code back
 * into its keyword. Both directions follow the order of animationSpeedKeywords.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

public class AnimationSpeed extends KeywordValueParser {
    public static final AttributeNames animationSpeedKeywords = new AttributeNames("slow", "normal", "fast");


	@Override
	public boolean applyOption(String text, int[] result) {
		switch (animationSpeedKeywords.lookup(StringUtils.toLower(text))) {
            case 0:
                result[0] = 0;
                return true;
            case 1:
                result[0] = 1;
                return true;
            case 2:
                result[0] = 2;
                return true;
            default:
                throw new ArgumentException("token");
        }
	}

	@Override
	public String nameOf(int value) {
		// Codes outside 0 to 2, such as a negative number or 3, throw ArgumentException rather
		// than returning null.
		switch (value) {
            case 0:
                return "slow";
            case 1:
                return "normal";
            case 2:
                return "fast";
            default:
                throw new ArgumentException("value");
        }
	}
}
