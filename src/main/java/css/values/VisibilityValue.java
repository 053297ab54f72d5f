/*
 * Maps visible to 0 and hidden to 1 by list position, and back. applyOption stores the code for
 * the lowercased keyword in option[0], and nameOf returns the keyword for a code.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

/**
 * Value parser for VisibilityValue
 */
public class VisibilityValue extends KeywordValueParser
{
    public VisibilityValue()
    {
    }

    public static final AttributeNames keywords = new AttributeNames(
        "visible",
        "hidden");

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
            // Any other keyword throws ArgumentException instead of returning false.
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
                return "visible";
            case 1:
                return "hidden";
            // Codes other than 0 or 1 throw.
            default:
                throw new ArgumentException("value");
        }
    }
}
