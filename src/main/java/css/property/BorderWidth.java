/*
 * Expands the border-width shorthand into the four per-side width properties. The terms are
 * gathered into an array and padded to four by repeating earlier entries. Each side is then passed
 * to the PropertyConsumer with the same flag z.
 */
package css.property;

import app.collections2.ResizableArray;
import app.css.StyleSheetContext;
import css.color.AbstractCompoundPropertyHandler;
import css.parser.AbstractValue;
import css.parser.PropertyConsumer;
import css.parser.Term;

public class BorderWidth extends AbstractCompoundPropertyHandler {
    @Override // css.property.AbstractPropertyHandler
    public String getName() {
        return "border-width";
    }

    @Override // css.property.AbstractPropertyHandler
    public int getKind() {
        return 64;
    }

    @Override // css.color.AbstractCompoundPropertyHandler
    public void applyProperty(StyleSheetContext documentStyleSheetContext, PropertyConsumer propertyConsumer, Term term, boolean z) {
        ResizableArray<Term> lText = (ResizableArray) AbstractValue.collectSequence(term);
        // Padding follows top, right, bottom, left order: one value fills all sides, two give
        // [a,b,a,b], and three give [a,b,c,b]. For example, '1px 3px' becomes top 1px, right 3px,
        // bottom 1px, left 3px.
        switch (lText.size) {
            case 1:
                lText.appendItem(lText.getAt(0));
                lText.appendItem(lText.getAt(0));
                lText.appendItem(lText.getAt(0));
                break;
            case 2:
                lText.appendItem(lText.getAt(0));
                lText.appendItem(lText.getAt(1));
                break;
            case 3:
                lText.appendItem(lText.getAt(1));
                break;
        }
        // Only reached with more than four terms, which no padding case touches; the fifth term is
        // the one reported.
        if (lText.size > 4) {
            throw unexpectedToken(lText.getAt(4));
        }
        propertyConsumer.accept("border-top-width", lText.getAt(0), z);
        propertyConsumer.accept("border-right-width", lText.getAt(1), z);
        propertyConsumer.accept("border-bottom-width", lText.getAt(2), z);
        propertyConsumer.accept("border-left-width", lText.getAt(3), z);
    }
}
