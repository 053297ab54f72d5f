/*
 * Parses src into a ShapeList with one entry per term in the chain. Type 24 and type 36 terms
 * become LocalValue, and type 0 terms become a UrlSource built from the term. Function terms
 * become a FeatureValue named from the function's type name. Inside a function, type-35 and
 * type-36 arguments are joined into one Keyword, and any other type at either level is rejected
 * with unsupportedUnit.
 */
package css.property;

import app.css.StyleSheetContext;
import app.helpers.Calculations;
import app.text.StringUtils;
import app.text.model.BaseElement;
import app.text.model.ShapeList;
import css.parser.ErrorFactory;
import css.parser.Term;
import css.value.FeatureValue;
import css.value.Keyword;
import css.value.LocalValue;
import css.value.UrlSource;
import css.color.ValueParser;

public class SrcProperty extends ValueParser {

	@Override
	public BaseElement parse(Term term, StyleSheetContext context) {

		ShapeList shapeList = new ShapeList();
		while (term != null) {

			BaseElement baseValue = null;
			switch (term.getType()) {
			case 24:
			case 36:
				baseValue = new LocalValue(term.getStringValue());
				break;
			case 41:
				Keyword keyword = null;
				if (term.getOperand() != null) {

					// join the function arguments with single spaces
					String value = StringUtils.EMPTY;
					Term item = term.getOperand();
					while (item != null) {
						switch (item.getType()) {
						case 35:
						case 36:
							// Example: arguments a and b give "a b"; no space is added before the
							// first word.
							if (value.length() != 0)
								value = StringUtils.concatNonNull(value, " ");

							value = StringUtils.concatNonNull(value, item.getStringValue());
							break;
						default:
							throw ErrorFactory.unsupportedUnit(item.getType());
						}

						item = item.getNext();
					}

					keyword = new Keyword(value);
				}

				String arg = term.getTypeName();
				// A function with no operands uses the one-argument FeatureValue constructor
				// rather than an empty Keyword.
				if (keyword != null)
					baseValue = new FeatureValue(Calculations.substringAfterLength(arg, 1, arg, 0), keyword);
				else
					baseValue = new FeatureValue(Calculations.substringAfterLength(arg, 1, arg, 0));
				break;
			case 0:
				baseValue = new UrlSource(term);
				break;
			default:
				throw ErrorFactory.unsupportedUnit(term.getType());
			}
			shapeList.items.appendItem(baseValue);
			term = term.getNext();
		}
		return shapeList;
	}

	@Override
	public String getName() {
		return "src";
	}

	@Override
	public int getKind() {
		return 298;
	}

}
