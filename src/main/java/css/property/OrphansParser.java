/*
 * Parses orphans from a single term. Type 13 becomes a Length built from the term's integer value
 * with the second argument 1. Type 12 becomes the shared initial value, and every other type fails
 * with unsupportedUnit.
 */
package css.property;

import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NoneValueParser;
import css.parser.ErrorFactory;
import css.parser.Term;
import css.value.Length;

public class OrphansParser extends NoneValueParser {

    public OrphansParser() {
    }

    @Override
    public BaseElement parse(Term all, StyleSheetContext context) {
        short nodeType = all.getType();

        switch (nodeType) {

            case 13: {
                // Only getIntValue is read, so the Length carries whatever integer the term
                // reports.
                return new Length(all.getIntValue(), (short) 1);
            }
            case 12: {
                return CssConstants.initialValue;
            }
            default:

                // The error reports the term's type code, not its text.
                throw ErrorFactory.unsupportedUnit(all.getType());


        }

    }

    @Override
    public String getName() {
        return "orphans";
    }

    @Override
    public int getKind() {
        return 187;
    }

}
