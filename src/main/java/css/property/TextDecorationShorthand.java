/*
 * Splits text-decoration into color, style and line longhands. Keyword tables come from the
 * context's rules 245, 248 and 246. Each term is sorted into a list, and the three lists are
 * passed to appendValues with the important flag. Unlike the border shorthands, an unknown keyword
 * raises an error, and an empty list is passed on as it is, with no initial fill.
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
import css.parser.AbstractValue;
import css.parser.PropertyConsumer;
import css.parser.Term;

public class TextDecorationShorthand extends AbstractCompoundPropertyHandler {

    public TextDecorationShorthand() {
    }

    @Override
    public void applyProperty(StyleSheetContext context, PropertyConsumer consumer, Term initialTerm, boolean important) {
        // The cast means rule 245 must be an IdentifierParser, or ClassCastException is thrown
        // before any term is examined.
        final IdentifierParser colorIdentifiers
            = (IdentifierParser)
                context.getRule(
                    245);

        final MapCache colors
            = colorIdentifiers.getNamedValues();

        final IdentifierParser styleIdentifiers
            = (IdentifierParser)
                context.getRule(
                    248);

        final MapCache styles
            = styleIdentifiers.getNamedValues();

        final IdentifierParser lineIdentifiers
            = (IdentifierParser)
                context.getRule(
                    246);

        final MapCache lines
            = lineIdentifiers.getNamedValues();

        ResizableArray<Term> colorSequence
            = new ResizableArray<>();

        ResizableArray<Term> styleSequence
            = new ResizableArray<>();

        ResizableArray<Term> lineSequence
            = new ResizableArray<>();

        // The value's terms are gathered into one list and walked in source order.
        ResizableArray terms
            = (ResizableArray) AbstractValue.collectSequence(initialTerm);

        ResizableArray.ListEnumerator en
            = terms.iterator();

        try {

            while (en.hasNext()) {

                Term val = (Term) en.next();
                short nodeType = val.getType();

                switch (nodeType) {

                    case 35: {

                        // The tables are tried in order: color, then style, then line. The first
                        // match wins, so a keyword held by both the style and line tables goes
                        // only to the style list.
                        final String name = StringUtils.toLowerInvariant(val.getStringValue());

                        if (colors.get(name) != null) {
                            colorSequence.appendItem(val);
                        } else if (styles.get(name) != null) {
                            styleSequence.appendItem(val);
                        }
                        else if (lines.get(name) != null) {
                            lineSequence.appendItem(val);
                        }
                        else {
                            // The error carries the lowercased name, so Wavy is reported as wavy.
                            throw invalidIdentifier(name);
                        }

                        break;
                    }
                    case 27: {
                        colorSequence.appendItem(val);
                        break;
                    }
                    // A type 12 term is given to all three longhands.
                    case 12: {

                        colorSequence.appendItem(val);
                        styleSequence.appendItem(val);
                        lineSequence.appendItem(val);

                        break;
                    }
                    // Terms of other types are skipped without error.
                    default:

                        break;


                };

            }

        } finally {
            ObjectConverter.isIteratorOf(en, Callback.class);
        }

        // A list can still be empty here. For example, a value holding only a line keyword leaves
        // the color and style lists empty, and appendValues receives them that way.
        appendValues(consumer,
                    "text-decoration-color",
                    colorSequence,
                    important);

        appendValues(consumer,
                    "text-decoration-style",
                    styleSequence,
                    important);

        appendValues(consumer,
                    "text-decoration-line",
                    lineSequence,
                    important);

    }

    @Override
    public String getName() {
        return "text-decoration";
    }

    @Override
    public int getKind() {
        return 244;
    }

}
