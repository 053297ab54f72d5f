/*
 * Pops divisor then dividend; pushes their quotient, truncated toward zero.
 */
package app.codec2;

public final class DivisionOp extends Operation {
	@Override
	public final void apply(ParseState state) {
		int op2 = state.popOperand();
		int op1 = state.popOperand();
		state.operands.push(op1 / op2);
	}
}
