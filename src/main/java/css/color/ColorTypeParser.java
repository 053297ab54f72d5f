/*
 * Turns a numeric term into a Length by switching on the term's type code. Subclasses such as
 * NamedColorParser and NoneValueParser handle their own cases first and pass the rest here. Any
 * other type code throws the error built by ErrorFactory.unsupportedUnit.
 */
package css.color;

import app.text.model.BaseElement;
import css.parser.ErrorFactory;
import css.parser.Term;
import css.value.Length;
import app.css.StyleSheetContext;

/**
 * Numeric terms of types 13 to 23. Type 13 becomes an integer Length; the rest become a float Length
 * with a unit code.
 */
public abstract class ColorTypeParser extends ValueParser {
    @Override
    public BaseElement parse(Term read, StyleSheetContext context) {
        BaseElement result;
        switch (read.getType()) {
            case 13:
                result = new Length(read.getIntValue(), (short)1);
                break;
            case 14:
                result = new Length(read.getFloatValue(), (short)1);
                break;
            case 15:
                // Unit codes do not follow the type order: 18 gets 8, while 19 and 20 get 6 and 7.
                // Keep each pairing exactly when adding cases.
                result = new Length(read.getFloatValue(), (short)3);
                break;
            case 16:
                result = new Length(read.getFloatValue(), (short)4);
                break;
            case 17:
                result = new Length(read.getFloatValue(), (short)5);
                break;
            case 18:
                result = new Length(read.getFloatValue(), (short)8);
                break;
            case 19:
                result = new Length(read.getFloatValue(), (short)6);
                break;
            case 20:
                result = new Length(read.getFloatValue(), (short)7);
                break;
            case 21:
                result = new Length(read.getFloatValue(), (short)9);
                break;
            case 22:
                result = new Length(read.getFloatValue(), (short)10);
                break;
            case 23:
                // Type 23 gets unit code 2, the same pairing NumericValueParser uses for its type
                // 23, so both parsers give equal Lengths for such a term.
                result = new Length(read.getFloatValue(), (short)2);
                break;
            default:
                throw ErrorFactory.unsupportedUnit(read.getType());
        }
        return result;
    }
}
