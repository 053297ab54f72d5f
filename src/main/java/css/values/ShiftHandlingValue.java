/*
 * Maps consider-shifts to 0 and disregard-shifts to 1 by list position, and back. applyOption
 * writes the code for the lowercased keyword into option[0], and nameOf returns the keyword.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

/**
 * Value parser for ShiftHandlingValue
 */
public class ShiftHandlingValue extends KeywordValueParser
{
    public ShiftHandlingValue()
    {
    }

    public static final AttributeNames keywords = new AttributeNames(
        "consider-shifts",
        "disregard-shifts");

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
            default:
                // Other keywords throw with the message "token".
                throw new ArgumentException("token");
        }
    }

    @Override
    public String nameOf(int option)
    {
        switch (option)
        {
            case 0:
                return "consider-shifts";
            case 1:
                return "disregard-shifts";
            // Codes other than 0 or 1 throw.
            default:
                throw new ArgumentException("value");
        }
    }
}
