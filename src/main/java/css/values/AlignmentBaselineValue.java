/*
 * Converts between the twelve keywords in keywords and the integer codes 0 through 11, in both
 * directions. applyOption runs the keyword through StringUtils.toLower, finds its position in the
 * list and writes that position into option[0] as the code. nameOf turns a code back into its
 * keyword. Codes equal list positions, so nameOf of an applyOption result gives back the listed
 * keyword: "central" becomes 8, and 8 becomes "central".
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

/**
 * Value parser for AlignmentBaselineValue
 */
public class AlignmentBaselineValue extends KeywordValueParser
{
    public AlignmentBaselineValue()
    {
    }

    /**
     * Each entry's position in this list is its code. Inserting or reordering an entry renumbers
     * every keyword after it, and the hard-coded switches in both methods must change with it.
     */
    public static final AttributeNames keywords = new AttributeNames(
        "auto",
        "use-script",
        "no-change",
        "reset-size",
        "alphabetic",
        "hanging",
        "ideographic",
        "mathematical",
        "central",
        "middle",
        "text-after-edge",
        "text-before-edge");

    /**
     * Only option[0] is written, so the caller must pass an array with at least one element. The
     * method never returns false, because an unknown keyword throws instead.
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
            // Any index without a case lands here, including whatever indexOf yields for a keyword
            // that is not listed, and throws ArgumentException with the message "token".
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
                return "auto";
            case 1:
                return "use-script";
            case 2:
                return "no-change";
            case 3:
                return "reset-size";
            case 4:
                return "alphabetic";
            case 5:
                return "hanging";
            case 6:
                return "ideographic";
            case 7:
                return "mathematical";
            case 8:
                return "central";
            case 9:
                return "middle";
            case 10:
                return "text-after-edge";
            case 11:
                return "text-before-edge";
            // Codes outside 0 to 11, negative codes included, have no keyword and throw.
            default:
                throw new ArgumentException("value");
        }
    }
}
