package app.codec2;

/**
 * or: pops two operands and pushes 1 if either is non-zero, 0 otherwise.
 */
public final class OrOperation extends Operation {
	@Override
	public final void apply(ParseState state) {
		int second = state.popOperand();
		int first = state.popOperand();
		state.operands.push(first != 0 || second != 0 ? 1 : 0);
	}
}
