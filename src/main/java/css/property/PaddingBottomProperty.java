/*
 * Parses padding-bottom with the NoneValueParser rules, then rejects negative sizes.
 */
package css.property;

import css.value.Block;
import css.value.Length;
import css.value.Percentage;
import app.registry.ObjectConverter;
import app.text.model.BaseElement;
import css.color.NoneValueParser;
import css.parser.ErrorFactory;
import css.parser.Term;
import app.css.StyleSheetContext;

/**
* The class to handle the &lsquo;<code>padding-bottom</code>&rsquo; CSS property.
*/
public class PaddingBottomProperty extends NoneValueParser {

	@Override
	public BaseElement parse(Term term, StyleSheetContext context) {
		// The parent result is returned unchanged unless it is a Percentage or Length whose
		// measure at its own scale is below zero; that case throws invalidPropertyValue with its
		// description. Other Block types and non-Block results are not checked.
		BaseElement v = super.parse(term, context);
		Block lu = ObjectConverter.castOrNull(v, Block.class);
		if(lu != null) {
			if((ObjectConverter.isInstanceOf(lu, Percentage.class) || ObjectConverter.isInstanceOf(lu, Length.class)) && lu.measure(lu.scale) < 0) {
				throw ErrorFactory.invalidPropertyValue(lu.describe());
			}
		}
		return v;
	}

	@Override
	public String getName() {
		return "padding-bottom";
	}

	@Override
	public int getKind() {
		return 199;
	}

}
