package css.property;

import app.cache.codec.StringCache;
import css.color.IdentifierParser;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.ShapeList;
import css.parser.ErrorFactory;
import css.parser.Term;
import app.registry.AttributeNames;
import css.value.CounterValue;
import css.value.CountersValue;
import css.value.Keyword;
import css.value.LocalValue;
import app.text.StringUtils;

public class Content extends IdentifierParser {
    @Override
    public String getName() {
        return "content";
    }

    @Override
    public int getKind() {
        return 83;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }

    @Override
    public BaseElement parse(Term operand, StyleSheetContext parser) {
        // A type-12 term short-circuits to the shared initial value before any keyword or list
        // handling.
        if (operand.getType() == 12) {
          return CssConstants.initialValue;
        }
        // If the first term names none or normal, that keyword object is returned on its own and
        // the rest of the chain is not read; other table keywords fall through to the list loop.
        if (operand.getType() == 35) {
            BaseElement keyword = keywords.get(StringUtils.toLowerInvariant(operand.getStringValue()));
            if (keyword != null) {
                if (keyword == CssConstants.noneKeyword
                    || keyword == CssConstants.normalKeyword) {
                    return keyword;
                }
            }
        }
        // Items are appended in chain order, so the list mirrors the source order of the terms.
        ShapeList values = new ShapeList();
        while (operand != null) {
            BaseElement parsed;

            switch(operand.getType()) {
                // The name is lower-cased before lookup, so OPEN-QUOTE and open-quote map to the
                // same entry; an unknown name throws with its original spelling.
                case 35:
                    parsed = keywords.get(StringUtils.toLowerInvariant(operand.getStringValue()));
                    if (parsed == null) {
                        throw invalidIdentifier(operand.getStringValue());
                    }
                    break;
                case 41:
                    // 0: attr(, 1: counter(, 2: counters(
                    final int function = functionNames.indexOf(StringUtils.toLowerInvariant(operand.getTypeName()));
                    Term operand1;
                    switch (function) {
                        // attr takes exactly one argument; a second term in the argument chain is
                        // rejected. The argument text is stored in a Keyword built with scale 22.
                        case 0:
                            if (operand.getOperand().getNext() != null) {
                                throw malformedFunction(operand.getTypeName());
                            }
                            parsed = new Keyword(operand.getOperand().getStringValue(), (short) 22);
                            break;
                        case 1:
                            // counter needs a type-35 first argument as the name. An optional
                            // style may follow, but only after a type-0 separator term. For
                            // example, the chain name, type 0, style gives CounterValue(name,
                            // style), while name alone gives a null style.
                            operand1 = operand.getOperand();
                            if (operand1 == null
                                || operand1.getType() != 35) {
                                throw malformedFunction(operand.getTypeName());
                            }
                            Keyword name = Keyword.of(operand1.getStringValue());
                            Term separator = operand1.getNext();
                            Keyword style = null;
                            if (separator != null) {
                                if (separator.getType() != 0) {
                                    throw malformedFunction(operand.getTypeName());
                                }
                                separator = separator.getNext();
                                if (separator.getType() != 35) {
                                    throw malformedFunction(operand.getTypeName());
                                }
                                style = Keyword.of(separator.getStringValue());
                                separator = separator.getNext();
                                // Nothing may follow the style. A trailing type-35 or type-36 term
                                // is reported by its text; any other trailing term reports the
                                // function term's own type.
                                if (separator != null) {
                                    if (separator.getType() == 35
                                        || separator.getType() == 36) {
                                        throw invalidIdentifier(separator.getStringValue());
                                    }
                                    throw ErrorFactory.unsupportedUnit(operand.getType());
                                }
                            }
                            parsed = new CounterValue(name, style);
                            break;
                        case 2:
                            // counters requires a name, then a type-0 separator, then a type-36
                            // term holding the separator text, with an optional type 0 and style
                            // after that. For example, name, type 0, text gives a CountersValue
                            // with a null style.
                            operand1 = operand.getOperand();
                            if (operand1 == null
                                || operand1.getType() != 35) {
                                throw malformedFunction(operand.getTypeName());
                            }
                            name = Keyword.of(operand1.getStringValue());
                            separator = operand1.getNext();
                            // the separator string is mandatory
                            if (separator == null || separator.getType() != 0) {
                                throw malformedFunction(operand.getTypeName());
                            }
                            operand1 = separator.getNext();
                            if (operand1.getType() != 36) {
                                throw malformedFunction(operand.getTypeName());
                            }
                            Keyword separatorText = Keyword.of(operand1.getStringValue());
                            style = null;
                            separator = operand1.getNext();
                            if (separator != null) {
                                if (separator.getType() != 0) {
                                    throw malformedFunction(operand.getTypeName());
                                }
                                operand1 = separator.getNext();
                                if (operand1.getType() != 35) {
                                    throw malformedFunction(operand.getTypeName());
                                }
                                style = Keyword.of(operand1.getStringValue());
                                separator = operand1.getNext();
                                if (separator != null) {
                                    if (separator.getType() == 35
                                        || separator.getType() == 36) {
                                        throw invalidIdentifier(separator.getStringValue());
                                    }
                                    throw ErrorFactory.unsupportedUnit(operand.getType());
                                }
                            }
                            parsed = new CountersValue(name, style, separatorText);
                            break;
                        // Any function name other than the three in functionNames gives an index
                        // outside 0 to 2 and lands here.
                        default:
                            throw ErrorFactory.unsupportedUnit(operand.getType());
                    }
                    break;
                // The term's string is kept in a LocalValue, with no lookup or validation.
                case 24:
                    parsed = new LocalValue(operand.getStringValue());
                    break;
                case 36:
                    // The term's string becomes a plain Keyword. Unlike the type-35 case, no table
                    // lookup is made, so any text is accepted.
                    parsed = new Keyword(operand.getStringValue());
                    break;
                default:
                    throw ErrorFactory.unsupportedUnit(operand.getType());
            }
            values.items.appendItem(parsed);
            operand = operand.getNext();
        }
        return values;
    }

    /**
     * The entries are matched against the lower-cased function name including its opening
     * parenthesis, and their positions are the case labels of the inner switch.
     */
    public static final AttributeNames functionNames = new AttributeNames("attr(", "counter(", "counters(");

    /**
     * Serves two roles: the shortcut at the top, which only acts on none and normal, and the
     * per-term lookup for type-35 terms inside the loop.
     */
    public static StringCache<BaseElement> keywords;

    static {
        keywords = new StringCache<BaseElement>();
        keywords.put("normal", CssConstants.normalKeyword);
        keywords.put("none", CssConstants.noneKeyword);
        keywords.put("open-quote", CssConstants.openQuoteKeyword);
        keywords.put("close-quote", CssConstants.closeQuoteKeyword);
        keywords.put("no-open-quote", CssConstants.noOpenQuoteKeyword);
        keywords.put("no-close-quote", CssConstants.noCloseQuoteKeyword);
    }
}
