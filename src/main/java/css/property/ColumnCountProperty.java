package css.property;

import app.cache.codec.StringCache;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;
import css.parser.ErrorFactory;
import css.parser.Term;
import css.value.Length;

/** Parser for column-count: auto or a positive integer (kept as a Length with unit code 1, as for widows). */
public class ColumnCountProperty extends IdentifierParser {
    public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

    static {
        keywords.put("auto", CssConstants.autoKeyword);
    }

    @Override
    public String getName() {
        return "column-count";
    }

    @Override
    public int getKind() {
        return 73;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }

    @Override
    public BaseElement parse(Term term, StyleSheetContext context) {
        if (term.getType() != 13)
            return super.parse(term, context);
        if (term.getIntValue() < 1)
            throw ErrorFactory.invalidPropertyValue(String.valueOf(term.getIntValue()));
        return new Length(term.getIntValue(), (short) 1);
    }
}
