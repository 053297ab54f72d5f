/*
 * Parses line-height by first delegating to the NamedColorParser base, which is given a table
 * holding the keyword normal. The result is then post-processed: the initial keyword is replaced
 * by normal, and negative numeric or length blocks are rejected.
 */
package css.property;

import app.cache.codec.StringCache;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;
import css.parser.ErrorFactory;
import css.parser.Term;
import css.value.Block;
import css.value.Length;
import css.value.NumericValue;
import app.registry.ObjectConverter;

public class LineHeight extends NamedColorParser {
    public static StringCache<BaseElement> keywords = new StringCache<>();

    static {
        keywords.put("normal", CssConstants.normalKeyword);
    }

    @Override // css.property.AbstractPropertyHandler
    public String getName() {
        return "line-height";
    }

    @Override // css.property.AbstractPropertyHandler
    public int getKind() {
        return 153;
    }

    @Override // css.color.NamedColorParser
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }

    @Override // css.color.NamedColorParser, css.property.AbstractPropertyHandler
    public BaseElement parse(Term term, StyleSheetContext documentStyleSheetContext) {
        BaseElement parse = super.parse(term, documentStyleSheetContext);
        // An identity check against the shared constant. In that case normal is returned directly
        // and the negative check below is skipped.
        if (parse == CssConstants.initialKeyword) {
            return CssConstants.normalKeyword;
        }
        // Negative values are rejected only for NumericValue or Length blocks, judged by their scaled
        // value. Zero passes, and keywords and other types are returned unchanged.
        Block block = ObjectConverter.castOrNull(parse, Block.class);
        if (block != null && (
        ObjectConverter.isInstanceOfType(block, NumericValue.class) || 
        ObjectConverter.isInstanceOfType(block, Length.class)) && 
        block.measure(block.scale) < 0.0f) {
            // Reached, for example, when the base returns a Length whose scaled measure is below
            // zero. The message is built from block.describe().
            throw ErrorFactory.invalidPropertyValue(block.describe());
        }
        return parse;
    }
}
