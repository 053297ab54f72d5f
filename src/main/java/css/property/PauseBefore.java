/*
 * Parses pause-before from a single term using the same mapping as pause-after. Type codes 23, 31
 * and 32 become a Length with unit codes 2, 14 and 15, keeping the term's float value, and every
 * other type raises unsupportedUnit.
 */
package css.property;

import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import css.color.ValueParser;
import css.parser.ErrorFactory;
import css.parser.Term;
import css.value.Length;

public class PauseBefore extends ValueParser {
    @Override // css.property.AbstractPropertyHandler
    public String getName() {
        return "pause-before";
    }

    @Override // css.property.AbstractPropertyHandler
    public int getKind() {
        return 209;
    }

    @Override // css.color.ValueParser, css.property.AbstractPropertyHandler
    public BaseElement parse(Term term, StyleSheetContext documentStyleSheetContext) {
        // Example: a term of type 23 holding 300 gives new Length(300f, 2). Negative values pass
        // through unchanged.
        switch (term.getType()) {
            case 23:
                return new Length(term.getFloatValue(),(short) 2);
            case 31:
                return new Length(term.getFloatValue(),(short) 14);
            case 32:
                return new Length(term.getFloatValue(),(short) 15);
            default:
                throw ErrorFactory.unsupportedUnit(term.getType());
        }
    }
}
