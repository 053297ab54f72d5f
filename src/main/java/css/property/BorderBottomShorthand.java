/*
 * Splits a border-bottom shorthand value into its color, style and width longhands. Keyword tables
 * are taken from the context's rules 59, 62 and 63. The gathered terms are then sorted into three
 * lists by term type and, for type 35, by which tables hold the lowercased text. Any list left
 * empty gets one initial identifier. Each list then goes to appendValues under its longhand name,
 * with the same important flag.
 */
package css.property;

import app.cache.codec.MapCache;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.css.StyleSheetContext;
import app.text.Callback;
import app.text.StringUtils;
import css.color.AbstractCompoundPropertyHandler;
import css.color.IdentifierParser;
import css.color.NamedColorParser;
import css.parser.AbstractValue;
import css.parser.IdentifierValue;
import css.parser.PropertyConsumer;
import css.parser.Term;

public class BorderBottomShorthand extends AbstractCompoundPropertyHandler {

    public BorderBottomShorthand() {
    }

    @Override
    public void applyProperty(StyleSheetContext context, PropertyConsumer consumer, Term initialTerm, boolean important) {
        // The rule is cast to IdentifierParser, so a rule of another class fails here with
        // ClassCastException before any term is read.
        final IdentifierParser colorIdentifiers = (IdentifierParser) context.getRule(59);
        final MapCache colors = colorIdentifiers.getNamedValues();

        final IdentifierParser styleIdentifiers = (IdentifierParser) context.getRule(62);
        final MapCache styles = styleIdentifiers.getNamedValues();

        // This table, held by a NamedColorParser rule, decides which keywords join the width list.
        final NamedColorParser widthParser = (NamedColorParser) context.getRule(63);
        final MapCache widths = widthParser.getNamedValues();

        ResizableArray colorSequence = new ResizableArray();
        ResizableArray styleSequence = new ResizableArray();
        ResizableArray widthSequence = new ResizableArray();

        // The terms reachable from initialTerm are gathered into one list and visited in order.
        ResizableArray terms
            = (ResizableArray) AbstractValue.collectSequence(initialTerm);

        ResizableArray.ListEnumerator en = terms.iterator();
        try {

            while (en.hasNext()) {

                Term val = (Term) en.next();
                short nodeType = val.getType();

                switch (nodeType) {

                    case 35: {

                        // Lowercasing first makes the lookups ignore case, so Solid and SOLID
                        // match the same key. The three checks are independent. A keyword found in
                        // two tables is therefore added to both lists, and one found in none is
                        // dropped without an error.
                        final String name = StringUtils.toLowerInvariant(val.getStringValue());

                        if (colors.get(name) != null) {
                            colorSequence.appendItem(val);
                        }

                        if (styles.get(name) != null) {

                            styleSequence.appendItem(val);

                            "none".equals(name);

                        }

                        if (widths.get(name) != null) {
                            widthSequence.appendItem(val);
                        }

                        break;
                    }
                    case 27: {
                        colorSequence.appendItem(val);
                        break;
                    }
                    // A type 12 term is copied into all three lists, so that one term feeds every
                    // longhand.
                    case 12: {
                        colorSequence.appendItem(val);
                        styleSequence.appendItem(val);
                        widthSequence.appendItem(val);
                        break;
                    }
                    // these value types only go to the width
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23: {
                        widthSequence.appendItem(val);
                        break;
                    }
                    // Terms of any other type are skipped rather than rejected.
                    default:

                        break;


                };

            }

        } finally {
            ObjectConverter.isIteratorOf(en, Callback.class);
        }

        // An empty list means no term matched that longhand, so it is given an explicit initial
        // identifier. For example, if only a style keyword is given, both color and width end up
        // with initial.
        if (colorSequence.size == 0) {

            colorSequence.appendItem(
                new IdentifierValue(
                    null, "initial"));

        }

        if (styleSequence.size == 0) {

            styleSequence.appendItem(
                new IdentifierValue(
                    null, "initial"));

        }

        if (widthSequence.size == 0) {

            widthSequence.appendItem(
                new IdentifierValue(
                    null, "initial"));

        }

        // Each call gets the whole list. That list can hold several terms, for example a keyword
        // that matched two tables.
        appendValues(consumer,
                    "border-bottom-color",
                    colorSequence,
                    important);

        appendValues(consumer,
                    "border-bottom-style",
                    styleSequence,
                    important);

        appendValues(consumer,
                    "border-bottom-width",
                    widthSequence,
                    important);

    }

    @Override
    public String getName() {
        return "border-bottom";
    }

    @Override
    public int getKind() {
        return 33;
    }

}
