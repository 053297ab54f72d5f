/*
 * Resolves an identifier term through the subclass's getNamedValues table, returns the initial
 * value for type 12, and throws for every other term type.
 */
package css.color;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.parser.ErrorFactory;
import css.parser.Term;
import app.css.StyleSheetContext;
import app.text.StringUtils;

public abstract class IdentifierParser extends ValueParser {
    @Override
    public BaseElement parse(Term read, StyleSheetContext context) {
        BaseElement result;
        switch (read.getType()) {
            case 35:
                // The lookup uses the lower-cased name, so the table needs lower-case keys. A hit
                // returns at once and skips the "initial" check.
                String name = StringUtils.toLowerInvariant(read.getStringValue());
                result = getNamedValues().get(name);
                if (result != null)
                    return result;
                // The word "initial" becomes initialKeyword only when the table lacks it, so a
                // table entry for it wins.
                if (!"initial".equals(name))
                    throw invalidIdentifier(read.getStringValue());
                result = CssConstants.initialKeyword;
                break;
            case 12:
                result = CssConstants.initialValue;
                break;
            default:
                throw ErrorFactory.unsupportedUnit(read.getType());
        }
        return result;
    }

    public abstract StringCache<BaseElement> getNamedValues();
}
