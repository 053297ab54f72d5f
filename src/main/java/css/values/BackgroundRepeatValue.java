/*
 * Maps the four keywords stretch, repeat, round and space to the codes 0 to 3 by their list
 * position, and back again. applyOption lowercases the input through StringUtils.toLower before
 * the lookup and stores the code in option[0]. nameOf returns the keyword for a code.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

/**
 * Value parser for BackgroundRepeatValue
 */
public class BackgroundRepeatValue extends KeywordValueParser
{
    public BackgroundRepeatValue()
    {
    }

    public static final AttributeNames keywords = new AttributeNames(
        "stretch",
        "repeat",
        "round",
        "space");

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
            case 3:
                option[0] = 3;
                return true;
            // A keyword that does not match throws ArgumentException rather than returning false.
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
                return "stretch";
            case 1:
                return "repeat";
            case 2:
                return "round";
            case 3:
                return "space";
            // Codes above 3 or below 0 throw.
            default:
                throw new ArgumentException("value");
        }
    }
}
