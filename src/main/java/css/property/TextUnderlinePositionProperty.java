/*
 * Declares text-underline-position for the identifier parser it extends, with kind code 261. Its
 * five-keyword table is built at class load and returned by getNamedValues.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class TextUnderlinePositionProperty extends IdentifierParser
{

    public static StringCache<BaseElement> values = null;

    /**
     * Filled once and shared by all instances. "auto" maps to the same autoKeyword constant that
     * the table-layout and play-during tables use.
     */
    static
    {
        TextUnderlinePositionProperty.values = new StringCache<BaseElement>();
        TextUnderlinePositionProperty.values.put("auto", CssConstants.autoKeyword);
        TextUnderlinePositionProperty.values.put("alphabetic", CssConstants.alphabeticKeyword);
        TextUnderlinePositionProperty.values.put("below", CssConstants.belowKeyword);
        TextUnderlinePositionProperty.values.put("left", CssConstants.leftKeyword);
        TextUnderlinePositionProperty.values.put("right", CssConstants.rightKeyword);
    }

    @Override
    public String getName()
    {
        return "text-underline-position";
    }

    @Override
    public int getKind()
    {
        return 261;
    }

    @Override
    public StringCache<BaseElement> getNamedValues()
    {
        return TextUnderlinePositionProperty.values;
    }
}
