package css.property;

import app.collections2.ResizableArray;
import app.css.StyleSheetContext;
import app.text.StringUtils;
import css.color.AbstractCompoundPropertyHandler;
import css.parser.AbstractValue;
import css.parser.IdentifierValue;
import css.parser.PropertyConsumer;
import css.parser.Term;

/**
 * The text-emphasis shorthand: strings and text-emphasis-style keywords go to text-emphasis-style, any
 * other term to text-emphasis-color. A part not given is set to initial.
 */
public class TextEmphasisProperty extends AbstractCompoundPropertyHandler {
    @Override
    public void applyProperty(StyleSheetContext context, PropertyConsumer consumer, Term value, boolean important) {
        ResizableArray<Term> styles = new ResizableArray<Term>();
        ResizableArray<Term> colors = new ResizableArray<Term>();
        for (Term term : AbstractValue.collectSequence(value)) {
            boolean style = term.getType() == 36 || term.getType() == 35
                    && TextEmphasisStyleProperty.keywords.get(StringUtils.toLowerInvariant(term.getStringValue())) != null;
            (style ? styles : colors).appendItem(term);
        }
        if (styles.size == 0)
            styles.appendItem(new IdentifierValue(null, "initial"));
        if (colors.size == 0)
            colors.appendItem(new IdentifierValue(null, "initial"));
        appendValues(consumer, "text-emphasis-style", styles, important);
        appendValues(consumer, "text-emphasis-color", colors, important);
    }

    @Override
    public String getName() {
        return "text-emphasis";
    }

    @Override
    public int getKind() {
        return 249;
    }
}
