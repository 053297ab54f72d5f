/*
 * Splits a font-variant shorthand into its six font-variant longhands. applyProperty reads six
 * keyword tables from the context, flattens the term chain with collectSequence, and routes each
 * term into one list per longhand. Afterwards every list, empty or not, is handed to appendValues
 * under its longhand name in a fixed order. A term of any type other than 12 or 35, or a keyword
 * no table knows, throws before anything is appended.
 */
package css.property;

import app.cache.codec.StringCache;
import app.cache.codec.MapCache;
import app.collections2.ResizableArray;
import app.css.StyleSheetContext;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import app.text.model.BaseElement;
import css.color.AbstractCompoundPropertyHandler;
import css.color.IdentifierParser;
import css.parser.AbstractValue;
import css.parser.ErrorFactory;
import css.parser.IdentifierValue;
import css.parser.PropertyConsumer;
import css.parser.Term;

public class FontVariantProperty extends AbstractCompoundPropertyHandler
{

    @Override
    public void applyProperty(StyleSheetContext styleSheetContext, PropertyConsumer pc, final Term value, final boolean important)
    {
        // Each table belongs to the rule stored in the context under that number, and the cast
        // requires every one of those rules to be an IdentifierParser.
        final StringCache<BaseElement> alternates = ((IdentifierParser) styleSheetContext.getRule(126)).getNamedValues();
        final StringCache<BaseElement> caps = ((IdentifierParser) styleSheetContext.getRule(121)).getNamedValues();
        final StringCache<BaseElement> eastAsian = ((IdentifierParser) styleSheetContext.getRule(122)).getNamedValues();
        final StringCache<BaseElement> ligatures = ((IdentifierParser) styleSheetContext.getRule(123)).getNamedValues();
        final StringCache<BaseElement> numeric = ((IdentifierParser) styleSheetContext.getRule(124)).getNamedValues();
        final StringCache<BaseElement> position = ((IdentifierParser) styleSheetContext.getRule(125)).getNamedValues();
        final ResizableArray<Term> _alternates = new ResizableArray<Term>();
        final ResizableArray<Term> _caps = new ResizableArray<Term>();
        final ResizableArray<Term> _eastAsian = new ResizableArray<Term>();
        final ResizableArray<Term> _ligatures = new ResizableArray<Term>();
        final ResizableArray<Term> _numeric = new ResizableArray<Term>();
        final ResizableArray<Term> _position = new ResizableArray<Term>();

        final ResizableArray<Term> values = (ResizableArray<Term>) AbstractValue.collectSequence(value);

	ResizableArray.ListEnumerator en = values.iterator();
	try {
        for (; en.hasNext();) {
            Term v = (Term) en.next();
            switch (v.getType()) {
                // A type 12 term is copied into all six lists.
                case 12: {
                    _alternates.appendItem(v);
                    _caps.appendItem(v);
                    _eastAsian.appendItem(v);
                    _ligatures.appendItem(v);
                    _numeric.appendItem(v);
                    _position.appendItem(v);
                    break;
                }
                case 35: {
                    // Keywords are lower-cased before matching, so case is ignored. They are tried
                    // against the tables in the order alternates, caps, east-asian, ligatures,
                    // numeric, position, and the first table that knows the word receives the
                    // term.
                    final String s = StringUtils.toLowerInvariant(v.getStringValue());
                    // "normal" and "initial" are tested before any table lookup, so they never
                    // reach a sub-property table even if one lists them.
                    if (!"normal".equals(s) && !"initial".equals(s)) {
                        if (alternates.get(s) != null) {
                            _alternates.appendItem(v);
                            break;
                        }
                        if (caps.get(s) != null) {
                            _caps.appendItem(v);
                            break;
                        }
                        if (eastAsian.get(s) != null) {
                            _eastAsian.appendItem(v);
                            break;
                        }
                        if (ligatures.get(s) != null) {
                            _ligatures.appendItem(v);
                            break;
                        }
                        if (numeric.get(s) != null) {
                            _numeric.appendItem(v);
                            break;
                        }
                        if (position.get(s) != null) {
                            _position.appendItem(v);
                            break;
                        }
                        // The error reports the lower-cased keyword, not the text as written.
                        throw ErrorFactory.invalidPropertyValue(s);
                    }
                    // "normal" and "initial" reset every sub-property
                    v = new IdentifierValue(null, "normal");
                    // One new identifier term is shared by all six lists, so "initial" is stored
                    // as "normal" in every longhand.
                    _alternates.appendItem(v);
                    _caps.appendItem(v);
                    _eastAsian.appendItem(v);
                    _ligatures.appendItem(v);
                    _numeric.appendItem(v);
                    _position.appendItem(v);
                    break;
                }
                default:
                    throw ErrorFactory.unsupportedUnit(v.getType());
            }
        }
        }finally {
           // Runs whether the loop completes or throws, and always before any appendValues call.
           ObjectConverter.isIteratorOf(en, Callback.class);
        }
        // Appending starts only after the whole value has been accepted, so a rejected term leaves
        // the consumer untouched.
        this.appendValues(pc, "font-variant-alternates", _alternates, important);
        this.appendValues(pc, "font-variant-caps", _caps, important);
        this.appendValues(pc, "font-variant-east-asian", _eastAsian, important);
        this.appendValues(pc, "font-variant-ligatures", _ligatures, important);
        this.appendValues(pc, "font-variant-numeric", _numeric, important);
        this.appendValues(pc, "font-variant-position", _position, important);
    }

    @Override
    public String getName()
    {
        return "font-variant";
    }

    @Override
    public int getKind()
    {
        return 120;
    }
}
