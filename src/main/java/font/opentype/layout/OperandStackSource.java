package font.opentype.layout;

import app.collections2.Stack2;

/**
 * A parser that keeps the numeric operands it has read, for child rules that take their
 * arguments from it.
 */
public interface OperandStackSource
{
	Stack2<Double> getValues();
}
