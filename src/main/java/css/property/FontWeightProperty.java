/*
 * Parses font-weight from a single term. Integers pick one of nine shared length constants,
 * keywords are looked up in a static table, type 12 yields the shared initial value, and anything
 * else throws. getNamedValues returns the same table.
 */
package css.property;

import app.cache.codec.StringCache;
import app.css.StyleSheetContext;
import app.text.StringUtils;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;
import css.parser.ErrorFactory;
import css.parser.Term;

public class FontWeightProperty extends NamedColorParser
{

    public static StringCache<BaseElement> values = null;

    /**
     * "initial" is listed here as a keyword and maps to the same constant as "normal".
     */
    static
    {
        FontWeightProperty.values = new StringCache<BaseElement>();
        FontWeightProperty.values.put("normal", CssConstants.normalKeyword);
        FontWeightProperty.values.put("bold", CssConstants.boldKeyword);
        FontWeightProperty.values.put("bolder", CssConstants.bolderKeyword);
        FontWeightProperty.values.put("lighter", CssConstants.lighterKeyword);
        FontWeightProperty.values.put("initial", CssConstants.normalKeyword);
    }

    @Override
    public BaseElement parse(final Term value, final StyleSheetContext styleContext)
    {
        BaseElement result = null;
        switch (value.getType()) {
            case 13: {
                // Only exact hundreds from 100 to 900 match. A value such as 450 or 1000 leaves
                // result null and ends in the unsupportedUnit error below.
                final int intValue = value.getIntValue();
                if (intValue == 100) {
                    return CssConstants.length100;
                }
                if (intValue == 200) {
                    return CssConstants.length200;
                }
                if (intValue == 300) {
                    return CssConstants.length300;
                }
                if (intValue == 400) {
                    return CssConstants.length400;
                }
                if (intValue == 500) {
                    return CssConstants.length500;
                }
                if (intValue == 600) {
                    return CssConstants.length600;
                }
                if (intValue == 700) {
                    return CssConstants.length700;
                }
                if (intValue == 800) {
                    return CssConstants.length800;
                }
                if (intValue == 900) {
                    return CssConstants.length900;
                }
                break;
            }
            case 35: {
                // The lookup key is lower-cased, but the error carries the term's text as written,
                // e.g. "BOLDEST" rather than "boldest".
                final BaseElement v = FontWeightProperty.values.get(StringUtils.toLowerInvariant(value.getStringValue()));
                if (v == null) {
                    throw this.invalidIdentifier(value.getStringValue());
                }
                result = v;
                break;
            }
            case 12: {
                result = CssConstants.initialValue;
                break;
            }
        }
        // result is null here only when no case produced a value: either the term type is not
        // handled by the switch, or the integer is outside the nine accepted weights.
        if (result == null) {
            throw ErrorFactory.unsupportedUnit(value.getType());
        }
        return result;
    }

    @Override
    public String getName()
    {
        return "font-weight";
    }

    @Override
    public int getKind()
    {
        return 127;
    }

    @Override
    public StringCache<BaseElement> getNamedValues()
    {
        return FontWeightProperty.values;
    }
}
