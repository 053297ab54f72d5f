package css.property;

import app.cache.codec.StringCache;
import css.color.NamedColorParser;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.SizedElement;
import css.parser.Term;

public class DropInitialValue extends NamedColorParser {
    @Override
    public String getName() {
        return "drop-initial-value";
    }

    @Override
    public int getKind() {
        return 99;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }

    @Override
    public BaseElement parse(Term operand, StyleSheetContext parser) {
        BaseElement result = super.parse(operand, parser);
        // Only kind-1 results are narrowed to SizedElement; any other result, such as one resolved
        // from the keyword table, is returned as the inherited parse produced it.
        if (result.kind == 1) {
            short size = ((SizedElement) result).scale;
            // Scales 21 and 1 are the only ones accepted. For example, a result with scale 21 or 1
            // passes, while scale 2 throws unexpectedToken for the original operand.
            if (size == 21) {
                return result;
            }
            if (size != 1) {
                throw unexpectedToken(operand);
            }
        }
        return result;
    }

    public static StringCache<BaseElement> keywords;

    static {
        keywords = new StringCache<BaseElement>();
        keywords.put("initial", CssConstants.initialKeyword);
    }
}
