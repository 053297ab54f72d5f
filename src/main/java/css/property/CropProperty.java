/*
 * Parses a crop value by the term's type code into one of four results: the auto keyword, an
 * InsetRectValue, a RectValue, or the initial value. Both function forms walk the operand chain as
 * edge, separator, edge, separator, edge, separator, edge, with each separator of type 0. Any
 * missing piece or trailing term is rejected as malformed. Each edge goes through parseRect, which
 * accepts auto itself and hands any other edge to the inherited ColorTypeParser parse.
 */
package css.property;

import app.css.StyleSheetContext;
import app.text.StringUtils;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.SizedElement;
import css.color.ColorTypeParser;
import css.parser.Term;
import css.value.InsetRectValue;
import css.value.RectValue;

public class CropProperty extends ColorTypeParser {

	@Override
	public BaseElement parse(Term term, StyleSheetContext context) {
		switch (term.getType()) {
		case 35:
			// The type-35 term must match the auto keyword's text under comparison mode 3; any
			// other text is reported as an invalid identifier.
			if (!StringUtils.equalsWithComparison(term.getStringValue(), CssConstants.autoKeyword.text, (short) 3))
				throw invalidIdentifier(term.getStringValue());

			return CssConstants.autoKeyword;
		case 41:
			// A type-41 term is accepted only when its type name matches "inset-rect(" under
			// comparison mode 3; any other name is an unexpected token.
			if (!StringUtils.equalsWithComparison(term.getTypeName(), "inset-rect(", (short) 3))
				throw unexpectedToken(term);

			// four edge values separated by commas
			Term operand = term.getOperand();
			if (operand == null)
				throw malformedFunction("rect");

			SizedElement top = parseRect(operand, context);
			operand = operand.getNext();
			// Example: "1px, auto, 2px, 3px" has seven operands; a missing separator, a separator
			// that is not type 0, or a missing next edge fails at one of these checks.
			if (operand == null || operand.getType() != 0)
				throw malformedFunction("rect");

			operand = operand.getNext();
			if (operand == null)
				throw malformedFunction("rect");

			SizedElement right = parseRect(operand, context);
			operand = operand.getNext();
			if (operand == null || operand.getType() != 0)
				throw malformedFunction("rect");

			operand = operand.getNext();
			if (operand == null)
				throw malformedFunction("rect");

			SizedElement bottom = parseRect(operand, context);
			operand = operand.getNext();
			if (operand == null || operand.getType() != 0)
				throw malformedFunction("rect");

			operand = operand.getNext();
			if (operand == null)
				throw malformedFunction("rect");

			SizedElement left = parseRect(operand, context);
			operand = operand.getNext();
			// A term left after the fourth edge means there are too many arguments.
			if (operand != null)
				throw malformedFunction("rect");

			return new InsetRectValue(top, right, bottom, left);
		// Follows the same seven-operand walk as the inset-rect branch and reuses its locals, but
		// builds a RectValue and does not check the function name.
		case 38:
			operand = term.getOperand();
			if (operand == null)
				throw malformedFunction("rect");

			top = parseRect(operand, context);
			operand = operand.getNext();
			if (operand == null || operand.getType() != 0)
				throw malformedFunction("rect");

			operand = operand.getNext();
			if (operand == null)
				throw malformedFunction("rect");

			right = parseRect(operand, context);
			operand = operand.getNext();
			if (operand == null || operand.getType() != 0)
				throw malformedFunction("rect");

			operand = operand.getNext();
			if (operand == null)
				throw malformedFunction("rect");

			bottom = parseRect(operand, context);
			operand = operand.getNext();
			if (operand == null || operand.getType() != 0)
				throw malformedFunction("rect");

			operand = operand.getNext();
			if (operand == null)
				throw malformedFunction("rect");

			left = parseRect(operand, context);
			operand = operand.getNext();
			if (operand != null)
				throw malformedFunction("rect");

			return new RectValue(top, right, bottom, left);
		case 12:
			return CssConstants.initialValue;
		default:
			throw unexpectedToken(term);
		}
	}

	/**
	 * Returns auto for a matching type-35 term and rejects any other type-35 text. Any other term
	 * goes to the inherited parse, and its result is cast to SizedElement, so a result of another
	 * class throws ClassCastException.
	 */
	public final SizedElement parseRect(Term term, StyleSheetContext context) {
		if (term.getType() == 35) {
			if (!StringUtils.equalsWithComparison(term.getStringValue(), CssConstants.autoKeyword.text, (short) 3))
				throw invalidIdentifier(term.getStringValue());

			return CssConstants.autoKeyword;
		} else {
			return (SizedElement) super.parse(term, context);
		}
	}

	@Override
	public String getName() {
		return "crop";
	}

	@Override
	public int getKind() {
		return 86;
	}

}
