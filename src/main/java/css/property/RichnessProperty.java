/*
 * Parses richness with ColorTypeParser and accepts a Block result only when its scale is 1 and its
 * measure lies between 0 and 100 inclusive.
 */
package css.property;

import css.value.Block;
import app.registry.ObjectConverter;
import app.text.model.BaseElement;
import css.color.ColorTypeParser;
import css.parser.ErrorFactory;
import css.parser.Term;
import app.css.StyleSheetContext;

/**
* The class to handle the &lsquo;<code>richness</code>&rsquo; CSS property.
*/
public class RichnessProperty extends ColorTypeParser {

	@Override
	public BaseElement parse(Term term, StyleSheetContext context) {
		// A non-Block result becomes null here and is returned as null; for example, 50 at scale 1
		// passes, while 100.5 or any other scale throws.
		Block lu = ObjectConverter.castOrNull(super.parse(term, context), Block.class);
		if(lu != null) {
			if(lu.scale != 1) {
				throw ErrorFactory.invalidPropertyValue(lu.describe());
			}
			float flt = lu.measure((short) 1);
			if(flt < 0.0f || flt > 100.0f) {
				throw ErrorFactory.invalidPropertyValue(lu.describe());
			}
		}
		return lu;
	}

	@Override
	public String getName() {
		return "richness";
	}

	@Override
	public int getKind() {
		return 221;
	}

}
