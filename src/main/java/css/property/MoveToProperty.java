package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.css.StyleSheetContext;
import app.text.StringUtils;
import css.color.IdentifierParser;
import css.parser.Term;
import css.value.Keyword;

/** Parser for move-to: normal, here or the name of the element the content moves to. */
public class MoveToProperty extends IdentifierParser {
    public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

    static {
        keywords.put("normal", CssConstants.normalKeyword);
        keywords.put("here", CssConstants.hereKeyword);
    }

    @Override
    public String getName() {
        return "move-to";
    }

    @Override
    public int getKind() {
        return 177;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }

    @Override
    public BaseElement parse(Term term, StyleSheetContext context) {
        // An identifier that is no keyword names the element the content moves to.
        if (term.getType() == 35 && keywords.get(StringUtils.toLowerInvariant(term.getStringValue())) == null
                && !"initial".equalsIgnoreCase(term.getStringValue()))
            return Keyword.of(term.getStringValue());
        return super.parse(term, context);
    }
}
