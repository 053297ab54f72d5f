/*
 * Maps auto, loose, normal and strict to the codes 0 to 3 by list position, and back again.
 * applyOption runs the keyword through StringUtils.toLower, stores its position in option[0] and
 * returns true. nameOf gives the keyword for a code, so strict maps to 3 in both directions.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

/**
 * Value parser for LineBreakValue
 */
public class LineBreakValue extends KeywordValueParser
{
    public LineBreakValue()
    {
    }

    public static final AttributeNames keywords = new AttributeNames(
        "auto",
        "loose",
        "normal",
        "strict");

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
            // Keywords outside the list throw instead of returning false.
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
                return "loose";
            case 2:
                return "normal";
            case 3:
                return "strict";
            // Codes outside 0 to 3 throw.
            default:
                throw new ArgumentException("value");
        }
    }
}
