/*
 * Converts the ten east Asian variant keywords, normal through ruby, to the codes 0 to 9 and back.
 * applyOption looks up the keyword after StringUtils.toLower and writes its list position to
 * option[0]. nameOf returns the keyword at a code. Because the mapping is identity, nameOf of an
 * applyOption result always returns the listed keyword: "jis04" gives 4, and 4 gives "jis04".
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

/**
 * Value parser for EastAsianVariantValue
 */
public class EastAsianVariantValue extends KeywordValueParser
{
    public EastAsianVariantValue()
    {
    }

    /**
     * The four jis entries sit at positions 1 to 4, so their codes are 1 to 4. Moving any entry
     * shifts the codes of the entries after it, and the nameOf switch must follow the change.
     */
    public static final AttributeNames keywords = new AttributeNames(
        "normal",
        "jis78",
        "jis83",
        "jis90",
        "jis04",
        "simplified",
        "traditional",
        "full-width",
        "proportional-width",
        "ruby");

    /**
     * Only option[0] is written. An empty array fails with ArrayIndexOutOfBoundsException before
     * anything is returned.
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
            // Keywords that are not listed throw with the message "value".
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
                return "jis78";
            case 2:
                return "jis83";
            case 3:
                return "jis90";
            case 4:
                return "jis04";
            case 5:
                return "simplified";
            case 6:
                return "traditional";
            case 7:
                return "full-width";
            case 8:
                return "proportional-width";
            case 9:
                return "ruby";
            // Codes outside 0 to 9 throw.
            default:
                throw new ArgumentException("value");
        }
    }
}
