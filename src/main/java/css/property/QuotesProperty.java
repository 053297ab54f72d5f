/*
 * Parses quotes by the first term's type. Type 12 gives the initial value, and a type-35 term is
 * looked up in the keyword table, whose only entry is none. A chain of type-36 terms becomes a
 * ShapeList of Keyword items. That chain must hold only type-36 terms and an even number of them;
 * any other first type is rejected with unsupportedUnit.
 */
package css.property;

import app.cache.codec.StringCache;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.ShapeList;
import css.color.KeywordValueParser;
import css.parser.ErrorFactory;
import css.parser.Term;
import css.value.Keyword;

public class QuotesProperty extends KeywordValueParser {

	public static StringCache<BaseElement> keywords;

	static {
		keywords = new StringCache<>();
		keywords.put("none", CssConstants.noneKeyword);
	}

	@Override
	public BaseElement parse(Term term, StyleSheetContext context) {
		switch (term.getType()) {
		case 12:
			return CssConstants.initialValue;
		case 35:
			BaseElement template = keywords.get(term.getStringValue());
			if (template == null)
				throw invalidIdentifier(term.getStringValue());

			return template;
		case 36:
			ShapeList shapeList = new ShapeList();
			while (term != null) {
				String value = term.getStringValue();
				Keyword keyword = new Keyword(value);
				shapeList.items.appendItem(keyword);
				term = term.getNext();
				// Checked after advancing, so any later term of another type fails with that
				// term's type code.
				if (term != null && term.getType() != 36)
					throw ErrorFactory.unsupportedUnit(term.getType());
			}
			// quotes come in open/close pairs
			int count = shapeList.items.size;
			// Example: three type-36 terms leave a count of 3, an odd number, so the third one is
			// reported as the invalid value.
			if (count % 2 == 1)
				throw ErrorFactory.invalidPropertyValue(shapeList.itemAt(count - 1).describe());

			return shapeList;
		}
		throw ErrorFactory.unsupportedUnit(term.getType());
	}

	@Override
	public String getName() {
		return "quotes";
	}

	@Override
	public int getKind() {
		return 216;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
