package css.property;

import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import css.color.ColorTypeParser;
import css.parser.ErrorFactory;
import css.parser.Term;
import css.value.Block;

public class StressProperty extends ColorTypeParser {

	@Override
	public BaseElement parse(Term term, StyleSheetContext context) {
		BaseElement value = super.parse(term, context);
		// Kind 1 results are cast to Block and refused unless their scale is exactly 1; other
		// kinds pass unchanged.
		if (value.kind == 1) {
			Block block = (Block) value;
			if (block.scale != 1)
				throw ErrorFactory.invalidPropertyValue(block.describe());
		}

		return value;
	}

	@Override
	public String getName() {
		return "stress";
	}

	@Override
	public int getKind() {
		return 236;
	}

}
