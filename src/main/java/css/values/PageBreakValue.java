/*
 * Maps always, auto, avoid, left and right to codes and back. auto is code 0 and always is code 1,
 * swapped from their alphabetical positions, while the last three keep their positions as codes.
 * applyOption writes the remapped code to option[0], and nameOf inverts the mapping.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

/**
 * Value parser for PageBreakValue
 */
public class PageBreakValue extends KeywordValueParser
{
    public PageBreakValue()
    {
    }

    public static final AttributeNames keywords = new AttributeNames(
        "always",
        "auto",
        "avoid",
        "left",
        "right");

    @Override
    public boolean applyOption(String keyword, int[] option)
    {
        switch (keywords.indexOf(StringUtils.toLower(keyword)))
        {
            // auto is at position 1 in keywords but is stored as 0, and always at position 0 is
            // stored as 1. nameOf(0) returns auto.
            case 1:
                option[0] = 0;
                return true;
            case 0:
                option[0] = 1;
                return true;
            case 2:
                option[0] = 2;
                return true;
            case 3:
                option[0] = 3;
                return true;
            case 4:
                option[0] = 4;
                return true;
            default:
                // Any keyword outside the list throws.
                throw new ArgumentException("value");
        }
    }

    @Override
    public String nameOf(int option)
    {
        switch (option)
        {
            case 0:
                return "auto";
            case 1:
                return "always";
            case 2:
                return "avoid";
            case 3:
                return "left";
            case 4:
                return "right";
            // Codes outside 0 to 4 throw.
            default:
                throw new ArgumentException("value");
        }
    }
}
