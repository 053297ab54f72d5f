/*
 * Maps top to code 0 and bottom to code 1, the reverse of their positions in the alphabetical
 * list, and back. applyOption writes the code into option[0]. nameOf(0) returns top and nameOf(1)
 * returns bottom.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

/**
 * Value parser for GradientStop
 */
public class GradientStop extends KeywordValueParser
{
    public GradientStop()
    {
    }

    public static final AttributeNames keywords = new AttributeNames(
        "bottom",
        "top");

    @Override
    public boolean applyOption(String keyword, int[] option)
    {
        switch (keywords.indexOf(StringUtils.toLower(keyword)))
        {
            case 1:
                option[0] = 0;
                return true;
            case 0:
                option[0] = 1;
                return true;
            default:
                // Any other keyword throws ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public String nameOf(int option)
    {
        switch (option)
        {
            case 1:
                return "bottom";
            case 0:
                return "top";
            // Codes other than 0 or 1 throw.
            default:
                throw new ArgumentException("value");
        }
    }
}
