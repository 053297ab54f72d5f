/*
 * Parses widows with its own switch instead of the inherited NoneValueParser parse, accepting only
 * two term types.
 */
package css.property;

import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NoneValueParser;
import css.parser.ErrorFactory;
import css.parser.Term;
import css.value.Length;

public class Widows extends NoneValueParser {

	public int getKind() {
		return 284;
	}

	public String getName() {
		return "widows";
	}

	public BaseElement parse(Term v, StyleSheetContext ctx) {
    	// A type 13 term becomes a Length built from the term's integer value with unit code 1. A
    	// type 12 term maps to the shared initial value, and any other type throws an
    	// unsupported-unit error.
    	switch (v.getType()) {
    		case 13: return new Length(v.getIntValue(), (short)1);
    		case 12: return CssConstants.initialValue;
    		default:
    			throw ErrorFactory.unsupportedUnit(v.getType());
    	}
	}



}
