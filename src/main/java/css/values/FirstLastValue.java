/*
 * Maps start, first and last to the codes 0, 1 and 2 in list order. applyOption writes the code
 * for the lowercased keyword into option[0], and nameOf turns a code back into its keyword.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

/**
 * Value parser for FirstLastValue
 */
public class FirstLastValue extends KeywordValueParser
{
    public FirstLastValue()
    {
    }

    public static final AttributeNames keywords = new AttributeNames(
        "start",
        "first",
        "last");

    @Override
    public boolean applyOption(String keyword, int[] option)
    {
        switch (keywords.indexOf(StringUtils.toLower(keyword)))
        {
            case 0:
                option[0] = 0;
                return true;
            case 1:
                option[0] = 1;
                return true;
            case 2:
                option[0] = 2;
                return true;
            // Unknown keywords throw ArgumentException with "token", so a caller never sees false.
            default:
                throw new ArgumentException("token");
        }
    }

    @Override
    public String nameOf(int option)
    {
        switch (option)
        {
            case 0:
                return "start";
            case 1:
                return "first";
            case 2:
                return "last";
            // Codes other than 0 to 2 throw.
            default:
                throw new ArgumentException("value");
        }
    }
}
