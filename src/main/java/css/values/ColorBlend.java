/*
 * Maps "normal" to 0 and "break-word" to 1, and back. applyOption lowercases the keyword, looks up
 * its position and writes it into option[0]. nameOf returns the keyword for a code.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

/**
 * Value parser for ColorBlend
 */
public class ColorBlend extends KeywordValueParser
{
    public ColorBlend()
    {
    }

    public static final AttributeNames keywords = new AttributeNames(
        "normal",
        "break-word");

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
            // Any other keyword throws ArgumentException, so the method never returns false.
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
                return "normal";
            case 1:
                return "break-word";
            // Codes other than 0 or 1 throw.
            default:
                throw new ArgumentException("value");
        }
    }
}
