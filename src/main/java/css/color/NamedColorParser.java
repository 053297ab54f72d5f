/*
 * Handles identifier and type 12 terms the same way IdentifierParser does, then passes every other
 * type to ColorTypeParser so numeric terms become Lengths.
 */
package css.color;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.parser.Term;
import app.css.StyleSheetContext;
import app.text.StringUtils;

public abstract class NamedColorParser extends ColorTypeParser {
    @Override
    public BaseElement parse(Term read, StyleSheetContext context) {
        BaseElement result;
        switch (read.getType()) {
            case 35:
                String name = StringUtils.toLowerInvariant(read.getStringValue());
                result = getNamedValues().get(name);
                if (result != null)
                    return result;
                if (!"initial".equals(name))
                    throw invalidIdentifier(read.getStringValue());
                result = CssConstants.initialKeyword;
                break;
            case 12:
                result = CssConstants.initialValue;
                break;
            default:
                // Unknown types are not rejected here; ColorTypeParser throws for anything outside
                // 13 to 23.
                result = super.parse(read, context);
                break;
        }
        return result;
    }

    /**
     * Declared here because this class descends from ColorTypeParser, not IdentifierParser.
     */
    public abstract StringCache<BaseElement> getNamedValues();
}
