/*
 * Maps the three numeric term types 28, 29 and 30 to float Lengths with unit codes 11, 13 and 12,
 * and throws ErrorFactory.unsupportedUnit for any other type.
 */
package css.color;

import app.text.model.BaseElement;
import css.parser.ErrorFactory;
import css.parser.Term;
import css.value.Length;
import app.css.StyleSheetContext;

public abstract class EnumValueParser extends ValueParser {
    @Override
    public BaseElement parse(Term read, StyleSheetContext context) {
        BaseElement result;
        switch (read.getType()) {
            // GradientFunctionParser also uses unit code 11 for a direction angle it builds from
            // side keywords.
            case 28:
                result = new Length(read.getFloatValue(), (short)11);
                break;
            case 29:
                result = new Length(read.getFloatValue(), (short)13);
                break;
            case 30:
                result = new Length(read.getFloatValue(), (short)12);
                break;
            default:
                throw ErrorFactory.unsupportedUnit(read.getType());
        }
        return result;
    }
}
