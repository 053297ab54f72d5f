package app.codec2;

/**
 * sqrt: replaces the top operand with its square root, truncated to an integer like every
 * operand here; a negative operand gives 0.
 */
public final class SqrtOperation extends Operation {
	@Override
	public final void apply(ParseState state) {
		state.operands.push((int) Math.sqrt(state.popOperand()));
	}
}
