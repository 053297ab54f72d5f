/*
 * Accepts identifiers through getNamedValues, type 12 as the initial value, and three numeric
 * types as float Lengths. Anything else throws ErrorFactory.unsupportedUnit.
 */
package css.color;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.parser.ErrorFactory;
import css.parser.Term;
import css.value.Length;
import app.css.StyleSheetContext;

public abstract class NumericValueParser extends ValueParser {
    @Override
    public BaseElement parse(Term read, StyleSheetContext context) {
        BaseElement result;
        switch (read.getType()) {
            case 35:
                // The name is looked up as written, without lower-casing, and a miss throws the
                // invalidIdentifier error.
                result = getNamedValues().get(read.getStringValue());
                if (result == null)
                    throw invalidIdentifier(read.getStringValue());
                break;
            case 12:
                result = CssConstants.initialValue;
                break;
            case 23:
                // Type 23 gives unit code 2, the same as ColorTypeParser's type 23. Types 31 and
                // 32 use unit codes 14 and 15.
                result = new Length(read.getFloatValue(), (short)2);
                break;
            case 31:
                result = new Length(read.getFloatValue(), (short)14);
                break;
            case 32:
                result = new Length(read.getFloatValue(), (short)15);
                break;
            default:
                throw ErrorFactory.unsupportedUnit(read.getType());
        }
        return result;
    }

    public abstract StringCache<BaseElement> getNamedValues();
}
