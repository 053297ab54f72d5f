package css.property;

import app.css.StyleSheetContext;
import css.color.AbstractCompoundPropertyHandler;
import css.parser.PropertyConsumer;
import css.parser.Term;

/** The border-left shorthand: its value is sorted into color, style and width as for border-top. */
public class BorderLeftShorthand extends AbstractCompoundPropertyHandler {
    @Override
    public void applyProperty(StyleSheetContext context, final PropertyConsumer consumer, Term value, boolean important) {
        new BorderTopProperty().applyProperty(context, new PropertyConsumer() {
            @Override
            public void accept(String name, Term term, boolean isImportant) {
                consumer.accept("border-left-" + name.substring("border-top-".length()), term, isImportant);
            }
        }, value, important);
    }

    @Override
    public String getName() {
        return "border-left";
    }

    @Override
    public int getKind() {
        return 47;
    }
}
