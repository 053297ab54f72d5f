/*
 * Maps nowrap, wrap and wrap-reverse to the codes 0 to 2 by list position, and back. applyOption
 * normalizes the keyword with StringUtils.toLower before the lookup and writes option[0]. nameOf
 * is its inverse, so wrap-reverse gives 2 and 2 gives wrap-reverse.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

/**
 * Value parser for FlexWrapValue
 */
public class FlexWrapValue extends KeywordValueParser
{
    public FlexWrapValue()
    {
    }

    public static final AttributeNames keywords = new AttributeNames(
        "nowrap",
        "wrap",
        "wrap-reverse");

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
            // Anything not in the list throws rather than returning false.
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
                return "nowrap";
            case 1:
                return "wrap";
            case 2:
                return "wrap-reverse";
            // Codes outside 0 to 2 throw.
            default:
                throw new ArgumentException("value");
        }
    }
}
