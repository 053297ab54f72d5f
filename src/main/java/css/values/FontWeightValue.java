/*
 * Maps bold, bolder, lighter and normal to codes and back, with normal as code 0 even though it is
 * last in the alphabetical list. applyOption remaps each position and nameOf inverts it: "normal"
 * is at position 3, is stored as 0, and nameOf(0) returns "normal".
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

/**
 * Value parser for FontWeightValue
 */
public class FontWeightValue extends KeywordValueParser
{
    public FontWeightValue()
    {
    }

    public static final AttributeNames keywords = new AttributeNames(
        "bold",
        "bolder",
        "lighter",
        "normal");

    @Override
    public boolean applyOption(String keyword, int[] option)
    {
        switch (keywords.indexOf(StringUtils.toLower(keyword)))
        {
            // The other three keywords move up by one: bold at position 0 becomes 1, bolder
            // becomes 2 and lighter becomes 3.
            case 3:
                option[0] = 0;
                return true;
            case 0:
                option[0] = 1;
                return true;
            case 1:
                option[0] = 2;
                return true;
            case 2:
                option[0] = 3;
                return true;
            default:
                // Unknown keywords throw with "token".
                throw new ArgumentException("token");
        }
    }

    @Override
    public String nameOf(int option)
    {
        switch (option)
        {
            case 0:
                return "normal";
            case 1:
                return "bold";
            case 2:
                return "bolder";
            case 3:
                return "lighter";
            default:
                throw new ArgumentException("value");
        }
    }
}
