/*
 * Looks up identifiers in getNamedValues using the string as written and maps type 12 to the
 * initial value. All other types go to EnumValueParser, which accepts only 28 to 30.
 */
package css.color;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.parser.Term;
import app.css.StyleSheetContext;

public abstract class NamedEnumParser extends EnumValueParser {
    @Override
    public BaseElement parse(Term read, StyleSheetContext context) {
        BaseElement result;
        switch (read.getType()) {
            case 35:
                // There is no lower-casing and no "initial" fallback here, so a missing or
                // differently cased name throws.
                result = getNamedValues().get(read.getStringValue());
                if (result == null)
                    throw invalidIdentifier(read.getStringValue());
                break;
            case 12:
                result = CssConstants.initialValue;
                break;
            default:
                result = super.parse(read, context);
                break;
        }
        return result;
    }

    public abstract StringCache<BaseElement> getNamedValues();
}
