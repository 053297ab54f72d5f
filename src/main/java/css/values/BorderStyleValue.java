/*
 * Translates the ten border style keywords to integer codes and back. The keywords list is sorted
 * alphabetically, but the codes follow a separate order. applyOption therefore remaps each list
 * position instead of using it directly, and nameOf is the exact inverse of that remapping. For
 * example, "dashed" is at position 0, is stored as code 3, and nameOf(3) returns "dashed".
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

/**
 * Value parser for BorderStyleValue
 */
public class BorderStyleValue extends KeywordValueParser
{
    public BorderStyleValue()
    {
    }

    public static final AttributeNames keywords = new AttributeNames(
        "dashed",
        "dotted",
        "double",
        "groove",
        "hidden",
        "inset",
        "none",
        "outset",
        "ridge",
        "solid");

    /**
     * Stores the remapped code in option[0] and returns true. An unknown keyword throws instead of
     * returning false.
     */
    @Override
    public boolean applyOption(String keyword, int[] option)
    {
        switch (keywords.indexOf(StringUtils.toLower(keyword)))
        {
            // The case labels are list positions and the assigned numbers are codes. Adding a
            // keyword means updating this table and the nameOf switch together, so that the round
            // trip still holds.
            case 0:
                option[0] = 3;
                return true;
            case 1:
                option[0] = 2;
                return true;
            case 2:
                option[0] = 5;
                return true;
            case 3:
                option[0] = 6;
                return true;
            case 4:
                option[0] = 1;
                return true;
            case 5:
                option[0] = 8;
                return true;
            case 6:
                option[0] = 0;
                return true;
            case 7:
                option[0] = 9;
                return true;
            case 8:
                option[0] = 7;
                return true;
            case 9:
                option[0] = 4;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public String nameOf(int option)
    {
        // Codes 0 to 9 run in this order: none, hidden, dotted, dashed, solid, double, groove,
        // ridge, inset, outset.
        switch (option)
        {
            case 0:
                return "none";
            case 1:
                return "hidden";
            case 2:
                return "dotted";
            case 3:
                return "dashed";
            case 4:
                return "solid";
            case 5:
                return "double";
            case 6:
                return "groove";
            case 7:
                return "ridge";
            case 8:
                return "inset";
            case 9:
                return "outset";
            default:
                throw new ArgumentException("value");
        }
    }
}
