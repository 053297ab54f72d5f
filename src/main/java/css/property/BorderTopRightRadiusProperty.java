/*
 * Parses border-top-right-radius by running the inherited parser on each term of the chain in turn
 * and collecting the results, in order, into one ShapeList. A null first term skips the loop and
 * yields an empty list.
 */
package css.property;

import app.text.model.ShapeList;
import app.text.model.BaseElement;
import app.css.StyleSheetContext;
import css.color.ColorTypeParser;
import css.parser.Term;

public class BorderTopRightRadiusProperty extends ColorTypeParser
{

    @Override
    public BaseElement parse(Term term, final StyleSheetContext styleContext)
    {
        ShapeList result = new ShapeList();
        while (term != null) {
            final BaseElement value = super.parse(term, styleContext);
            result.items.appendItem(value);
            term = term.getNext();
        }
        return result;
    }

    @Override
    public String getName()
    {
        return "border-top-right-radius";
    }

    @Override
    public int getKind()
    {
        return 61;
    }
}
