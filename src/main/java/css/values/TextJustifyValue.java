/*
 * Converts the seven text justification keywords, auto through kashida, to the codes 0 to 6 and
 * back. applyOption passes the keyword through StringUtils.toLower, takes its position in keywords
 * and writes it to option[0]. nameOf returns the keyword at a code. The mapping is identity, so
 * inter-cluster gives 4 and nameOf(4) gives inter-cluster.
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

/**
 * Value parser for TextJustifyValue
 */
public class TextJustifyValue extends KeywordValueParser
{
    public TextJustifyValue()
    {
    }

    /**
     * Entry order fixes the codes. The switches in both methods hard-code the same positions and
     * must change with this list.
     */
    public static final AttributeNames keywords = new AttributeNames(
        "auto",
        "none",
        "inter-word",
        "inter-ideograph",
        "inter-cluster",
        "distribute",
        "kashida");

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
            // Keywords that are not listed throw with "value".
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
                return "none";
            case 2:
                return "inter-word";
            case 3:
                return "inter-ideograph";
            case 4:
                return "inter-cluster";
            case 5:
                return "distribute";
            case 6:
                return "kashida";
            // Codes outside 0 to 6 throw.
            default:
                throw new ArgumentException("value");
        }
    }
}
