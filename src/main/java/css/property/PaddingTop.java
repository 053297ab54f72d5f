/*
 * Parses padding-top with the same negative check as padding-right, applied after the inherited
 * NoneValueParser parse.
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

public class PaddingTop extends NoneValueParser {

	public int getKind() {
		return 202;
	}

	public String getName() {
		return "padding-top";
	}

	/**
	 * Block results that are Length or Percentage must measure at least zero under their own
	 * scale. Anything else, including non-Block results, is returned as parsed.
	 */
	public BaseElement parse(final Term v, StyleSheetContext ctx) {
		final BaseElement val = super.parse(v, ctx);
		final Block rv = ObjectConverter.castOrNull(val, Block.class); 
		if(rv != null) {
			if((ObjectConverter.isInstanceOfType(rv, Percentage.class))||(ObjectConverter.isInstanceOfType(rv, Length.class))) {
				if (rv.measure(rv.scale) < 0f) {
					throw ErrorFactory.invalidPropertyValue(rv.describe());	
				}
			}
		}
		return val;
	}

}
