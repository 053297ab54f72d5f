/*
 * Evaluates a binary comparison between two Resolver operands. resolve evaluates left, then right,
 * then hands both to FormulaEvaluator.evaluateComparison and maps its numeric result to a boolean
 * according to the operator code. describe and toString print the same infix form using
 * OPERATOR_SYMBOLS.
 */
package app.chart2;

import app.collections2.IDictionary;
import app.collections2.LookupMap;
import app.collections2.SortedDictionary;
import app.registry.ObjectConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;
import com.aspose.slides.CellUnsupportedDataException;
import com.aspose.slides.exceptions.InvalidOperationException;

public class ComparisonCondition implements Resolver {

	/**
	 * Maps operator codes 0 to 5 to the symbols used when the condition is printed. Codes outside
	 * that range have no entry.
	 */
	public static final IDictionary<Integer, String> OPERATOR_SYMBOLS = new SortedDictionary<Integer, String>();

	public final int operator;

	public final Resolver left;

	public final Resolver right;

	static {
		OPERATOR_SYMBOLS.put(0, "=");
		OPERATOR_SYMBOLS.put(1, "<>");
		OPERATOR_SYMBOLS.put(2, "<");
		OPERATOR_SYMBOLS.put(3, "<=");
		OPERATOR_SYMBOLS.put(4, ">");
		OPERATOR_SYMBOLS.put(5, ">=");
	}

	@Override
	public final String describe(CellReference2 context) {
		return StringUtils.format("{0} {1} {2}", this.left.describe(context), ComparisonCondition.OPERATOR_SYMBOLS.get(this.operator), this.right.describe(context));
	}

	@Override
	public final CellValue resolve(OwnerHolder context) {
		CellValue leftValue = this.left.resolve(context).copy();
		// A type 3 value is passed back unchanged. When left already yields one, right is never
		// resolved.
		if (leftValue.type == 3) {
			return leftValue;
		}
		CellValue rightValue = this.right.resolve(context).copy();
		if (rightValue.type == 3) {
			return rightValue;
		}
		CellValue formulaResult = new FormulaEvaluator(context).evaluateComparison(leftValue.copy(), rightValue.copy()).copy();
		if (formulaResult.type == 3) {
			return formulaResult;
		}
		// Only a type 1 result, which holds a Double, is mapped to a boolean. Any other type falls
		// through to the exception at the end.
		if (formulaResult.type == 1) {
			// the evaluator yields the signed difference of the operands
			Object value = formulaResult.value;
			ObjectConverter.requireNotNull(value);
			double doubleResult = (Double) value;
			boolean result;
			// Only the sign of the value matters. A value of -2 gives true with operator 2 (<) and
			// false with operator 4 (>). A value of 0 is true for codes 0, 3 and 5.
			switch (this.operator) {
				case 0:
					result = doubleResult == 0.0;
					break;
				case 1:
					result = doubleResult != 0.0;
					break;
				case 2:
					result = doubleResult < 0.0;
					break;
				case 3:
					result = doubleResult <= 0.0;
					break;
				case 4:
					result = doubleResult > 0.0;
					break;
				case 5:
					result = doubleResult >= 0.0;
					break;
				default:
					throw new CellUnsupportedDataException(StringUtils.format("Unknown comparison operator '{0}' is encountered.", EnumFormatter.formatEnum(ComparisonOperator.class, this.operator)));
			}
			return new CellValue(result, 0);
		}
		// Reached when the evaluator returns neither type 3 nor type 1. The message shows both
		// operand values.
		throw new InvalidOperationException(StringUtils.format("A comparison operation is failed for operands: '{0}', '{1}'.", leftValue.value.toString(), rightValue.value.toString()));
	}

	@Override
	public String toString() {
		return StringUtils.format("{0} {1} {2}", this.left, ComparisonCondition.OPERATOR_SYMBOLS.get(this.operator), this.right);
	}

	public ComparisonCondition(int _operator, Resolver _left, Resolver _right) {
		this.operator = _operator;
		this.left = _left;
		this.right = _right;
	}

}
