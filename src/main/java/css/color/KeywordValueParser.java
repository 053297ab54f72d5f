/*
 * Parses keyword-like terms. Type 36 becomes a new Keyword from the raw string, type 35 comes from
 * getNamedValues, and type 12 gives the initial value.
 */
package css.color;

import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.parser.ErrorFactory;
import css.parser.Term;
import css.value.Keyword;
import app.css.StyleSheetContext;

public abstract class KeywordValueParser extends IdentifierParser {
    @Override
    public BaseElement parse(Term read, StyleSheetContext context) {
        BaseElement result;
        switch (read.getType()) {
            case 36:
                result = new Keyword(read.getStringValue());
                break;
            case 35:
                // Unlike IdentifierParser, the name is not lower-cased and there is no "initial"
                // fallback, so a case mismatch with the table throws.
                result = getNamedValues().get(read.getStringValue());
                if (result == null)
                    throw invalidIdentifier(read.getStringValue());
                break;
            case 12:
                result = CssConstants.initialValue;
                break;
            default:
                throw ErrorFactory.unsupportedUnit(read.getType());
        }
        return result;
    }
}
