/*
 * Maps scroll, slide and alternate to the codes 0, 1 and 2 in list order, and back. applyOption
 * lowercases and looks up the keyword, then writes its position to option[0]. nameOf is the
 * inverse.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

/**
 * Value parser for MarqueeStyleValue
 */
public class MarqueeStyleValue extends KeywordValueParser
{
    public MarqueeStyleValue()
    {
    }

    public static final AttributeNames keywords = new AttributeNames(
        "scroll",
        "slide",
        "alternate");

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
            default:
                // Keywords that are not listed throw ArgumentException with "token". The method
                // never returns false.
                throw new ArgumentException("token");
        }
    }

    @Override
    public String nameOf(int option)
    {
        switch (option)
        {
            case 0:
                return "scroll";
            case 1:
                return "slide";
            case 2:
                return "alternate";
            // Codes other than 0 to 2 throw.
            default:
                throw new ArgumentException("value");
        }
    }
}
