/*
 * Parses padding-right through the inherited NoneValueParser and then rejects negative lengths and
 * percentages.
 */
package css.property;

import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import css.color.NoneValueParser;
import css.parser.Term;
import css.value.Block;
import css.value.Length;
import css.value.Percentage;
import app.registry.ObjectConverter;
import css.parser.ErrorFactory;

public class PaddingRight extends NoneValueParser {

	/**
	 * The inherited parse runs first. The result is checked only when it is a Block that is also a
	 * Percentage or a Length; any other result is returned unchanged.
	 */
	public BaseElement parse(Term v, StyleSheetContext ctx) {
        final BaseElement val = super.parse(v, ctx);
        final Block rv = ObjectConverter.castOrNull(val, Block.class); 
        if(rv != null) {
            if((ObjectConverter.isInstanceOfType(rv, Percentage.class))||(ObjectConverter.isInstanceOfType(rv, Length.class))) {
            	// The value is measured against its own scale. Zero passes, and anything below
            	// zero throws an invalid-property-value error.
            	if (rv.measure(rv.scale) < 0f) {
            		throw ErrorFactory.invalidPropertyValue(rv.describe());
            	}
            }
        }
        return val;
	}
	
	public String getName() {
		return "padding-right";
	}

	public int getKind() {
		return 201;
	}

}
