/*
 * Parses the clip property from one term. Type 12 yields the shared initial value, and type 35
 * must be the auto keyword. Type 38 is read as a rect whose four operand components are each auto
 * or a value from the ColorTypeParser superclass, joined by type 0 separators. Any other term type
 * ends in unexpectedToken.
 */
package css.property;

import app.css.StyleSheetContext;
import app.text.StringUtils;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.SizedElement;
import css.color.ColorTypeParser;
import css.parser.Term;
import css.value.RectValue;

public class ClipShape extends ColorTypeParser {

    public ClipShape() {
    }

    @Override
    public BaseElement parse(Term par, StyleSheetContext context) {
        short nodeType = par.getType();

        switch (nodeType) {

            case 12: {
                return CssConstants.initialValue;
            }
            case 35: {

                // auto is the only identifier accepted here. Any other name fails with its own
                // text.
                if (StringUtils.equalsWithComparison(par.getStringValue(), CssConstants.autoKeyword.text, (short) 3)) {
                    return CssConstants.autoKeyword;
                }

                throw invalidIdentifier(par.getStringValue());
            }
            case 38: {

                // rect(top, right, bottom, left): four components separated by type-0 terms
                Term next = par.getOperand();
                // next walks the operand chain. The blocks below advance it step by step and check
                // for a separator between components.
                SizedElement elem0;
                SizedElement elem1;
                SizedElement elem2;
                SizedElement elem3;

                {
                    // An empty operand list, such as rect(), fails before any component is parsed.
                    if (next == null) throw malformedFunction("rect");

                    elem0 = parseRectComponent(next, context);
                    next = next.getNext();
                }

                {
                    // Each component after the first needs a type 0 term just before it. A missing
                    // separator, or a chain that ends right after one, makes the rect malformed.
                    if (next == null || next.getType() != 0) throw malformedFunction("rect");

                    next = next.getNext();
                    if (next == null) throw malformedFunction("rect");

                    elem1 = parseRectComponent(next, context);
                    next = next.getNext();
                }

                {
                    if (next == null || next.getType() != 0) throw malformedFunction("rect");

                    next = next.getNext();
                    if (next == null) throw malformedFunction("rect");

                    elem2 = parseRectComponent(next, context);
                    next = next.getNext();
                }

                {
                    if (next == null || next.getType() != 0) throw malformedFunction("rect");

                    next = next.getNext();
                    if (next == null) throw malformedFunction("rect");

                    elem3 = parseRectComponent(next, context);
                    next = next.getNext();
                    // Anything after the fourth component is rejected, so a five-component rect
                    // fails here.
                    if (next != null) throw malformedFunction("rect");

                }

                // The components are passed on in the order they appeared in the operand list.
                return new RectValue(
                    elem0, elem1, elem2, elem3);

            }
            default:

                break;


        };

        throw unexpectedToken(par);
    }

    /**
     * Parses one rect slot. A type 35 term must be auto. Any other term goes to
     * ColorTypeParser.parse, and the cast to SizedElement throws ClassCastException if that parser
     * returns another kind of element.
     */
    public final SizedElement parseRectComponent(Term term, StyleSheetContext context) {

        if (term.getType() == 35){

            if (StringUtils.equalsWithComparison(term.getStringValue(), CssConstants.autoKeyword.text, (short) 3)) {
                return CssConstants.autoKeyword;
            }

            throw invalidIdentifier(term.getStringValue());
        }

        return (SizedElement) super.parse(term, context);
    }

    @Override
    public String getName() {
        return "clip";
    }

    @Override
    public int getKind() {
        return 71;
    }

}
