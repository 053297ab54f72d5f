/*
 * Handles type 12 as CssConstants.initialValue before ColorTypeParser's numeric mapping. Every
 * other type, identifiers included, goes to the superclass and throws unless it is 13 to 23.
 */
package css.color;

import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.parser.Term;
import app.css.StyleSheetContext;

public abstract class NoneValueParser extends ColorTypeParser {
    @Override
    public BaseElement parse(Term read, StyleSheetContext context) {
        BaseElement result;
        switch (read.getType()) {
            case 12:
                result = CssConstants.initialValue;
                break;
            default:
                result = super.parse(read, context);
                break;
        }
        return result;
    }
}
