/*
 * Maps auto, font-size, text-size and max-size to the codes 0 to 3 in list order, and back.
 * applyOption lowercases the keyword via StringUtils.toLower, looks up its position and stores it
 * in option[0]. nameOf returns the keyword for a code, so max-size gives 3 and nameOf(3) gives
 * max-size.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

/**
 * Value parser for FontSizeAdjustValue
 */
public class FontSizeAdjustValue extends KeywordValueParser
{
    public FontSizeAdjustValue()
    {
    }

    public static final AttributeNames keywords = new AttributeNames(
        "auto",
        "font-size",
        "text-size",
        "max-size");

    /**
     * Returns true for every listed keyword and throws for the rest. option needs at least one
     * element.
     */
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
                return "auto";
            case 1:
                return "font-size";
            case 2:
                return "text-size";
            case 3:
                return "max-size";
            // Codes outside 0 to 3 throw.
            default:
                throw new ArgumentException("value");
        }
    }
}
