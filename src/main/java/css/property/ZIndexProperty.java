package css.property;

import app.cache.codec.StringCache;
import app.css.StyleSheetContext;
import app.registry.ObjectConverter;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.SizedElement;
import css.color.NamedColorParser;
import css.parser.ErrorFactory;
import css.parser.Term;
import css.value.Block;

public class ZIndexProperty extends NamedColorParser {

	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

	static {
		keywords.put("auto", CssConstants.autoKeyword);
	}

	public ZIndexProperty() {
	}

	@Override
	public BaseElement parse(Term value, StyleSheetContext styleContext) {
		// Parsing runs first, so the check below sees a parsed element rather than raw text.
		BaseElement obj = super.parse(value, styleContext);
		// A numeric value of an unaccepted type is rejected
		if (obj.kind == 1 && ((SizedElement) obj).scale != 21) {
			// Only a Block can be rejected here. Any other element, or a Block whose scale is
			// 1, is returned unchanged.
			Block c = ObjectConverter.castOrNull(obj, Block.class);
			if (c != null && c.scale != 1) {
				throw ErrorFactory.invalidPropertyValue(c.describe());
			}
		}
		return obj;
	}

	@Override
	public String getName() {
		return "z-index";
	}

	@Override
	public int getKind() {
		return 289;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
