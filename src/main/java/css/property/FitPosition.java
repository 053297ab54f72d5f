/*
 * Parses fit-position as a list. Each term in the chain is parsed singly by the NamedColorParser
 * base, whose keyword table here holds the five position words left, center, right, top and
 * bottom, and the results are gathered into a ShapeList in source order.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.ShapeList;
import app.css.StyleSheetContext;
import css.color.NamedColorParser;
import css.parser.Term;

public class FitPosition extends NamedColorParser {
    public static StringCache<BaseElement> keywords = new StringCache<>();

    static {
        keywords.put("left", CssConstants.leftKeyword);
        keywords.put("center", CssConstants.centerKeyword);
        keywords.put("right", CssConstants.rightKeyword);
        keywords.put("top", CssConstants.topKeyword);
        keywords.put("bottom", CssConstants.bottomKeyword);
    }

    @Override // css.color.NamedColorParser, css.property.AbstractPropertyHandler
    public BaseElement parse(Term term, StyleSheetContext documentStyleSheetContext) {
        ShapeList shapeList = new ShapeList();
        // The do-while parses the first term before any null test, so it expects a non-null term
        // and always yields at least one entry. It stops once getNext returns null.
        do {
            BaseElement parse = super.parse(term, documentStyleSheetContext);
            shapeList.items.appendItem(parse);
            term = term.getNext();
        } while (term != null);
        return shapeList;
    }

    @Override // css.property.AbstractPropertyHandler
    public String getName() {
        return "fit-position";
    }

    @Override // css.property.AbstractPropertyHandler
    public int getKind() {
        return 103;
    }

    @Override // css.color.NamedColorParser
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }
}
