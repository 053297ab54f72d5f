/*
 * Parses opacity from the term's type alone, without a keyword table: type 12 gives
 * CssConstants.initialValue, and types 13 and 14 become a Length built from the integer or float
 * value with 1 as its second argument. Any other type throws the error from
 * ErrorFactory.unsupportedUnit.
 */
package css.property;

import css.value.Length;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NoneValueParser;
import css.parser.ErrorFactory;
import css.parser.Term;

/**
* The class to handle the &lsquo;<code>opacity</code>&rsquo; CSS property.
*/
public class OpacityProperty extends NoneValueParser {

	@Override
	public BaseElement parse(Term term, StyleSheetContext context) {
		switch(term.getType()) {
			case 12:
				return CssConstants.initialValue;

			case 13:
				return new Length(term.getIntValue(), (short) 1);

			case 14:
				return new Length(term.getFloatValue(), (short) 1);

			default:
				throw ErrorFactory.unsupportedUnit(term.getType());
		}
	}

	@Override
	public String getName() {
		return "opacity";
	}

	@Override
	public int getKind() {
		return 185;
	}
}
