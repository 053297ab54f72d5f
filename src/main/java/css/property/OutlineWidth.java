package css.property;

import app.cache.codec.StringCache;
import css.color.NamedColorParser;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.SizedElement;
import css.parser.ErrorFactory;
import css.parser.Term;

public class OutlineWidth extends NamedColorParser {
    @Override
    public String getName() {
        return "outline-width";
    }

    @Override
    public int getKind() {
        return 192;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }

    @Override
    public BaseElement parse(Term operand, StyleSheetContext parser) {
        BaseElement result = super.parse(operand, parser);
        // Only kind-1 results are cast to SizedElement; any other kind is returned without a sign
        // check.
        if (result.kind == 1) {
            SizedElement length = (SizedElement) result;
            // negative widths are rejected
            if (length.scale != 21
                    && length.measure((short) 1) < 0.0F) {
                throw ErrorFactory.invalidPropertyValue(result.describe());
            }
        }
        return result;
    }

    /**
     * The three width keywords are shared by every instance and filled once at class
     * initialisation.
     */
    public static StringCache<BaseElement> keywords;

    static {
        keywords = new StringCache<BaseElement>();
        keywords.put("thin", CssConstants.thinKeyword);
        keywords.put("medium", CssConstants.mediumKeyword);
        keywords.put("thick", CssConstants.thickKeyword);
    }
}
