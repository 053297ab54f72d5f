/*
 * Pops four operands and pushes the fourth if the second is at most the first, else the third.
 */
package app.codec2;

public final class ConditionalSelectOp extends Operation {
	@Override
	public final void apply(ParseState state) {
		int first = state.popOperand();
		int second = state.popOperand();
		int third = state.popOperand();
		int fourth = state.popOperand();
		int result = second <= first ? fourth : third;
		state.operands.push(result);
	}
}
