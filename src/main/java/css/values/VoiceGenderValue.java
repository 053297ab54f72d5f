/*
 * Maps child, female and male to codes and back, with the codes in reverse of the alphabetical
 * list: male is 0, female is 1 and child is 2. applyOption remaps the position and writes
 * option[0], and nameOf inverts the mapping.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

/**
 * Value parser for VoiceGenderValue
 */
public class VoiceGenderValue extends KeywordValueParser
{
    public VoiceGenderValue()
    {
    }

    public static final AttributeNames keywords = new AttributeNames(
        "child",
        "female",
        "male");

    @Override
    public boolean applyOption(String keyword, int[] option)
    {
        switch (keywords.indexOf(StringUtils.toLower(keyword)))
        {
            // male is at position 2 and stored as 0, and child is at position 0 and stored as 2.
            // female keeps the value 1.
            case 2:
                option[0] = 0;
                return true;
            case 1:
                option[0] = 1;
                return true;
            case 0:
                option[0] = 2;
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
                return "male";
            case 1:
                return "female";
            case 2:
                return "child";
            default:
                throw new ArgumentException("value");
        }
    }
}
