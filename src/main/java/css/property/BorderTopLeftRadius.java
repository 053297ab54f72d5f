/*
 * Parses border-top-left-radius as a sequence. Each term in the getNext chain is parsed on its own
 * by the ColorTypeParser base and appended, in source order, to a ShapeList.
 */
package css.property;

import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.ShapeList;
import css.color.ColorTypeParser;
import css.parser.Term;

public class BorderTopLeftRadius extends ColorTypeParser {
    @Override // css.property.AbstractPropertyHandler
    public String getName() {
        return "border-top-left-radius";
    }

    @Override // css.property.AbstractPropertyHandler
    public int getKind() {
        return 60;
    }

    @Override // css.color.ColorTypeParser, css.property.AbstractPropertyHandler
    public BaseElement parse(Term term, StyleSheetContext documentStyleSheetContext) {
        ShapeList shapeList = new ShapeList();
        // Checking before the first parse lets a null term produce an empty list instead of
        // failing.
        while (term != null) {
            BaseElement parse = super.parse(term, documentStyleSheetContext);
            shapeList.items.appendItem(parse);
            term = term.getNext();
        }
        return shapeList;
    }
}
