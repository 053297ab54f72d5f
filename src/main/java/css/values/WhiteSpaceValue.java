/*
 * Maps collapse, preserve and preserve-breaks to the codes 0 to 2 by list position, and back.
 * applyOption lowercases the keyword via StringUtils.toLower, looks up its position and writes it
 * to option[0]. nameOf returns the keyword, so preserve-breaks gives 2 and 2 gives
 * preserve-breaks.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

/**
 * Value parser for WhiteSpaceValue
 */
public class WhiteSpaceValue extends KeywordValueParser
{
    public WhiteSpaceValue()
    {
    }

    public static final AttributeNames keywords = new AttributeNames(
        "collapse",
        "preserve",
        "preserve-breaks");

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
            // Keywords outside the list throw rather than returning false.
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
                return "collapse";
            case 1:
                return "preserve";
            case 2:
                return "preserve-breaks";
            // Codes outside 0 to 2 throw.
            default:
                throw new ArgumentException("value");
        }
    }
}
