/*
 * Checks identifier terms against OutlineColor.keywords by lower-cased name and returns a hit
 * directly. A miss, or any other term type, falls through to ColorParser's parse with the same
 * arguments.
 */
package css.color;

import css.property.OutlineColor;
import app.text.model.BaseElement;
import css.parser.Term;
import app.css.StyleSheetContext;
import app.text.StringUtils;

public abstract class SystemColorParser extends ColorParser {
    @Override
    public BaseElement parse(Term read, StyleSheetContext context) {
        BaseElement result;
        if (read.getType() == 35) {
            result = OutlineColor.keywords.get(StringUtils.toLowerInvariant(read.getStringValue()));
            if (result != null)
                return result;
        }
        return super.parse(read, context);
    }
}
