/*
 * Parses font-size-adjust by letting the inherited named-value parser read the term, then
 * rejecting some sized results it would otherwise accept.
 */
package css.property;

import app.cache.codec.StringCache;
import app.registry.ObjectConverter;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.SizedElement;
import app.css.StyleSheetContext;
import css.color.NamedColorParser;
import css.parser.ErrorFactory;
import css.parser.Term;
import css.value.Length;

/**
 * The table's only entry maps "none" to the shared none constant.
 */
public class FontSizeAdjustProperty extends NamedColorParser
{

    public static StringCache<BaseElement> values = null;

    static
    {
        FontSizeAdjustProperty.values = new StringCache<BaseElement>();
        FontSizeAdjustProperty.values.put("none", CssConstants.noneKeyword);
    }

    @Override
    public BaseElement parse(final Term value, final StyleSheetContext styleContext)
    {
        final BaseElement result = super.parse(value, styleContext);

        // Results whose kind is not 1 pass unchanged; only kind 1 is treated as a SizedElement.
        if (result.kind != 1) {
            return result;
        }
        SizedElement _result = (SizedElement) result;
        // Scale 21 is accepted as is. Any other scale is checked only when the result is also a
        // Length, which must then have scale 1. A Length with scale 5, for instance, throws
        // invalidPropertyValue carrying its description.
        if (_result.scale == 21) {
            return result;
        }
        final Length _result2 = ObjectConverter.castOrNull(result, Length.class);
        if (_result2 != null && _result2.scale != 1) {
            throw ErrorFactory.invalidPropertyValue(_result2.describe());
        }
        return result;
    }

    @Override
    public String getName()
    {
        return "font-size-adjust";
    }

    @Override
    public int getKind()
    {
        return 117;
    }

    @Override
    public StringCache<BaseElement> getNamedValues()
    {
        return FontSizeAdjustProperty.values;
    }
}
