/*
 * Maps "exclude-ruby" and "include-ruby" to the codes 0 and 1 by their list position, and nameOf
 * maps those codes back. The keyword goes through StringUtils.toLower before the lookup, and the
 * code is written into option[0].
 */
package css.values;

import app.registry.AttributeNames;
import com.aspose.slides.exceptions.ArgumentException;
import app.text.StringUtils;

/**
 * Value parser for EastAsianRubyValue
 */
public class EastAsianRubyValue extends KeywordValueParser
{
    public EastAsianRubyValue()
    {
    }

    public static final AttributeNames keywords = new AttributeNames(
        "exclude-ruby",
        "include-ruby");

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
            default:
                // Anything else throws ArgumentException with "token". The method has no false
                // return.
                throw new ArgumentException("token");
        }
    }

    @Override
    public String nameOf(int option)
    {
        switch (option)
        {
            case 0:
                return "exclude-ruby";
            case 1:
                return "include-ruby";
            default:
                // Codes other than 0 or 1 throw.
                throw new ArgumentException("value");
        }
    }
}
