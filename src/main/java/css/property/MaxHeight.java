package css.property;

import app.cache.codec.StringCache;
import css.color.NamedColorParser;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.parser.ErrorFactory;
import css.parser.Term;
import app.registry.ObjectConverter;
import css.value.Block;
import css.value.Length;
import css.value.Percentage;

public class MaxHeight extends NamedColorParser {
    @Override
    public String getName() {
        return "max-height";
    }

    @Override
    public int getKind() {
        return 173;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }

    @Override
    public BaseElement parse(
            Term operand,
            StyleSheetContext parser)
    {
        BaseElement result = super.parse(operand, parser);
        // castOrNull yields null for results that are not a Block, so those skip the sign check
        // entirely.
        Block value = ObjectConverter.castOrNull(result, Block.class);
        // check for a negative value
        if (value != null
                && (ObjectConverter.isInstanceOfType(value, Percentage.class) || ObjectConverter.isInstanceOfType(
                        value,
                        Length.class))) {
            // The value is measured in its own scale, so only the sign of the written number
            // matters. A measure of -5 throws, while 0 is accepted.
            if (value.measure(value.scale) < 0) {
                throw ErrorFactory.invalidPropertyValue(value.describe());
            }
        }
        return result;
    }

    /**
     * Static and shared by every instance; getNamedValues hands this same table to the inherited
     * parser.
     */
    public static StringCache<BaseElement> keywords;

    static {
        keywords = new StringCache<BaseElement>();
        keywords.put("none", CssConstants.noneKeyword);
    }
}
