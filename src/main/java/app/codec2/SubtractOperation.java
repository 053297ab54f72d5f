package app.codec2;

/**
 * sub: pops n2 (the top) and n1, and pushes n1 - n2.
 */
public final class SubtractOperation extends Operation {
	@Override
	public final void apply(ParseState state) {
		int second = state.popOperand();
		int first = state.popOperand();
		state.operands.push(first - second);
	}
}
