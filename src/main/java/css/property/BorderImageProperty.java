/*
 * Splits a border-image shorthand value into its five border-image sub-properties. applyProperty
 * flattens the term chain with collectSequence and walks it once while counting positions. It
 * sorts each term into one of five lists by its type code, its position, or a keyword lookup in
 * sub-property tables fetched from the context. It then passes every list, even an empty one, to
 * appendValues under its longhand name. Any term it cannot place throws before anything is
 * appended.
 */
package css.property;

import app.cache.codec.StringCache;
import app.cache.codec.MapCache;
import app.collections2.ResizableArray;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import css.color.AbstractCompoundPropertyHandler;
import css.color.IdentifierParser;
import css.color.NamedColorParser;
import css.parser.AbstractValue;
import css.parser.ErrorFactory;
import css.parser.PropertyConsumer;
import css.parser.Term;
import app.text.StringUtils;

public class BorderImageProperty extends AbstractCompoundPropertyHandler
{

    @Override
    public void applyProperty(final StyleSheetContext styleSheetContext, final PropertyConsumer pc, final Term value, final boolean important)
    {
        // The four keyword tables come from the rules the context holds under these numbers. The
        // casts require those rules to be an IdentifierParser or a NamedColorParser.
        final StringCache<BaseElement> source = ((IdentifierParser) styleSheetContext.getRule(45)).getNamedValues();
        final StringCache<BaseElement> slice = ((NamedColorParser) styleSheetContext.getRule(44)).getNamedValues();
        final StringCache<BaseElement> width = ((NamedColorParser) styleSheetContext.getRule(46)).getNamedValues();
        final StringCache<BaseElement> repeat = ((IdentifierParser) styleSheetContext.getRule(43)).getNamedValues();
        final ResizableArray<Term> _source = new ResizableArray<Term>();
        final ResizableArray<Term> _slice = new ResizableArray<Term>();
        final ResizableArray<Term> _width = new ResizableArray<Term>();
        final ResizableArray<Term> _outset = new ResizableArray<Term>();
        final ResizableArray<Term> _repeat = new ResizableArray<Term>();
        final ResizableArray<Term> values = (ResizableArray<Term>) AbstractValue.collectSequence(value);

        // position of the current term; numbers map to slice, width and outset in that order
        int i = 1;
        ResizableArray.ListEnumerator en = values.iterator();
        Term v;
        while (en.hasNext()) {
            v = (Term) en.next();
            switch (v.getType()) {
                // A term of type 12 is copied into all five lists, so it applies to every
                // sub-property.
                case 12: {
                    _source.appendItem(v);
                    _slice.appendItem(v);
                    _width.appendItem(v);
                    _outset.appendItem(v);
                    _repeat.appendItem(v);
                    break;
                }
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
                    // Terms of types 13 through 23 are placed by position. With terms of types
                    // [24, 13, 13, 13], the second goes to slice, the third to width and the
                    // fourth to outset. At position 1 or beyond 4 the term is not added to any
                    // list and no error is raised.
                    if (i == 2) {
                        _slice.appendItem(v);
                        break;
                    }
                    if (i == 3) {
                        _width.appendItem(v);
                        break;
                    }
                    if (i == 4) {
                        _outset.appendItem(v);
                        break;
                    }
                    break;
                }
                case 24: {
                    _source.appendItem(v);
                    break;
                }
                case 35: {
                    // Keywords are compared in lower case and tried against the source, slice,
                    // width and repeat tables in that order, so a word found in two tables goes to
                    // the first.
                    final String s = StringUtils.toLowerInvariant(v.getStringValue());
                    if (source.get(s) != null) {
                        _source.appendItem(v);
                        break;
                    }
                    if (slice.get(s) == null) {
                        if (width.get(s) != null) {
                            _width.appendItem(v);
                            break;
                        }
                        if (repeat.get(s) != null) {
                            _repeat.appendItem(v);
                            break;
                        }
                        // A keyword found in none of the four tables rejects the whole shorthand.
                        throw ErrorFactory.unsupportedUnit(v.getType());
                    } else {
                        _slice.appendItem(v);
                        break;
                    }
                }
                case 4: {
                    // A type 4 term must be followed by a term of type 13 through 23, which goes
                    // to width. A trailing type 4, or any other follower, throws.
                    if (!en.hasNext()) {
                        throw ErrorFactory.unsupportedUnit(v.getType());
                    }
                    v = (Term) en.next();
                    switch (v.getType()) {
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
                            _width.appendItem(v);
                            break;
                        }
                        default:
                            throw ErrorFactory.unsupportedUnit(v.getType());
                    }
                    // The pair counts as one position: i rises once for both terms, and the
                    // continue skips the shared increment below.
                    ++i;
                    continue;
                }
                case 27: {
                    _source.appendItem(v);
                    break;
                }
                default:
                    throw ErrorFactory.unsupportedUnit(v.getType());
            }
            ++i;
        }
        // Lists are appended in this fixed order whether or not they hold terms.
        this.appendValues(pc, "border-image-source", _source, important);
        this.appendValues(pc, "border-image-slice", _slice, important);
        this.appendValues(pc, "border-image-width", _width, important);
        this.appendValues(pc, "border-image-outset", _outset, important);
        this.appendValues(pc, "border-image-repeat", _repeat, important);
    }

    @Override
    public String getName()
    {
        return "border-image";
    }

    @Override
    public int getKind()
    {
        return 41;
    }
}
