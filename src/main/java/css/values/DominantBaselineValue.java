/*
 * Converts the twelve dominant-baseline keywords to the codes 0 through 11 and back. applyOption
 * passes the keyword through StringUtils.toLower, takes its position in keywords and stores that
 * position in option[0]. nameOf reverses the step. The keyword set overlaps AlignmentBaselineValue
 * but is ordered differently, so the same word gets a different code: "central" is 6 here and 8
 * there.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

/**
 * Value parser for DominantBaselineValue
 */
public class DominantBaselineValue extends KeywordValueParser
{
    public DominantBaselineValue()
    {
    }

    /**
     * Codes equal list positions. Reordering entries silently renumbers every keyword after the
     * change.
     */
    public static final AttributeNames keywords = new AttributeNames(
        "baseline",
        "use-script",
        "before-edge",
        "text-before-edge",
        "after-edge",
        "text-after-edge",
        "central",
        "middle",
        "ideographic",
        "alphabetic",
        "hanging",
        "mathematical");

    /**
     * option must have at least one element, because only option[0] is written.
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
            case 4:
                option[0] = 4;
                return true;
            case 5:
                option[0] = 5;
                return true;
            case 6:
                option[0] = 6;
                return true;
            case 7:
                option[0] = 7;
                return true;
            case 8:
                option[0] = 8;
                return true;
            case 9:
                option[0] = 9;
                return true;
            case 10:
                option[0] = 10;
                return true;
            case 11:
                option[0] = 11;
                return true;
            // An unknown keyword throws ArgumentException with the message "token" instead of
            // returning false.
            default:
                throw new ArgumentException("token");
        }
    }

    @Override
    public String nameOf(int option)
    {
        switch (option)
        {
            case 0:
                return "baseline";
            case 1:
                return "use-script";
            case 2:
                return "before-edge";
            case 3:
                return "text-before-edge";
            case 4:
                return "after-edge";
            case 5:
                return "text-after-edge";
            case 6:
                return "central";
            case 7:
                return "middle";
            case 8:
                return "ideographic";
            case 9:
                return "alphabetic";
            case 10:
                return "hanging";
            case 11:
                return "mathematical";
            // Every code from 0 to 11 has a keyword. Any other code throws.
            default:
                throw new ArgumentException("value");
        }
    }
}
