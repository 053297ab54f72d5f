/*
 * Maps left, none and right to codes and back. The codes are ordered differently from the
 * alphabetical list: left is 0, right is 1 and none is 2. applyOption remaps list positions to
 * match, and nameOf inverts the mapping.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

/**
 * Value parser for FloatValue
 */
public class FloatValue extends KeywordValueParser
{
    public FloatValue()
    {
    }

    public static final AttributeNames keywords = new AttributeNames(
        "left",
        "none",
        "right");

    @Override
    public boolean applyOption(String keyword, int[] option)
    {
        switch (keywords.indexOf(StringUtils.toLower(keyword)))
        {
            case 0:
                option[0] = 0;
                return true;
            // none sits at position 1 but is stored as 2, and right sits at position 2 but is
            // stored as 1. nameOf(2) returns none, which keeps the round trip intact.
            case 1:
                option[0] = 2;
                return true;
            case 2:
                option[0] = 1;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public String nameOf(int option)
    {
        switch (option)
        {
            case 0:
                return "left";
            case 1:
                return "right";
            case 2:
                return "none";
            default:
                // Codes outside 0 to 2 throw.
                throw new ArgumentException("value");
        }
    }
}
