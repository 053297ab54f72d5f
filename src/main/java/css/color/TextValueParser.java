/*
 * Parses text-valued terms. Identifiers resolve through getNamedValues, type 12 gives the initial
 * value, and types 24 and 36 wrap the raw string in a LocalValue.
 */
package css.color;

import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.parser.ErrorFactory;
import css.parser.Term;
import css.value.LocalValue;
import app.css.StyleSheetContext;
import app.text.StringUtils;

public abstract class TextValueParser extends IdentifierParser {
    @Override
    public BaseElement parse(Term read, StyleSheetContext context) {
        BaseElement result;
        switch (read.getType()) {
            case 35:
                // This lower-cased lookup has no "initial" fallback, so unlike IdentifierParser's
                // parse the word "initial" throws unless the table holds it.
                result = getNamedValues().get(StringUtils.toLowerInvariant(read.getStringValue()));
                if (result == null)
                    throw invalidIdentifier(read.getStringValue());
                break;
            case 12:
                result = CssConstants.initialValue;
                break;
            case 24:
            case 36:
                result = new LocalValue(read.getStringValue());
                break;
            default:
                throw ErrorFactory.unsupportedUnit(read.getType());
        }
        return result;
    }
}
