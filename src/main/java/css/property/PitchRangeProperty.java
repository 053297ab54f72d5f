/*
 * Parses pitch-range with the inherited none-value parser and then keeps only results with scale
 * 1.
 */
package css.property;

import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.SizedElement;
import css.color.NoneValueParser;
import css.parser.ErrorFactory;
import css.parser.Term;
import app.css.StyleSheetContext;

public class PitchRangeProperty extends NoneValueParser
{

    @Override
    public BaseElement parse(final Term value, final StyleSheetContext styleContext)
    {
        final BaseElement result = super.parse(value, styleContext);
        // The shared initial value is returned before the cast. Every other result must be a
        // SizedElement with scale 1; otherwise invalidPropertyValue reports its description.
        if (result == CssConstants.initialValue) {
            return result;
        }
        SizedElement _result = (SizedElement) result;
        if (_result.scale != 1) {
            throw ErrorFactory.invalidPropertyValue(_result.describe());
        }
        return result;
    }

    @Override
    public String getName()
    {
        return "pitch-range";
    }

    @Override
    public int getKind()
    {
        return 213;
    }
}
