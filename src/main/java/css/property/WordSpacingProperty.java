/*
 * Parses word-spacing with the inherited NamedColorParser parse, backed by a table that maps
 * normal to its shared constant, and then rejects one kind of result.
 */
package css.property;

import app.cache.codec.StringCache;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.SizedElement;
import css.color.NamedColorParser;
import css.parser.ErrorFactory;
import css.parser.Term;

public class WordSpacingProperty extends NamedColorParser {

	public static StringCache<BaseElement> keywords;

	static {
		keywords = new StringCache<>();
		keywords.put("normal", CssConstants.normalKeyword);
	}

	@Override
	public BaseElement parse(Term term, StyleSheetContext context) {
		BaseElement value = super.parse(term, context);
		// A kind-1 result is cast to SizedElement and refused when its scale is 2; any other
		// result is returned unchanged.
		if (value.kind == 1) {
			SizedElement sz = (SizedElement) value;
			if (sz.scale == 2)
				throw ErrorFactory.invalidPropertyValue(value.describe());
		}

		return value;
	}

	@Override
	public String getName() {
		return "word-spacing";
	}

	@Override
	public int getKind() {
		return 287;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
