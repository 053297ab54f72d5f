package app.codec2;

/**
 * index: pops i and pushes a copy of the operand i places below the top; a negative i copies
 * the top operand, and an i past the bottom pushes 0.
 */
public final class IndexOperation extends Operation {
	@Override
	public final void apply(ParseState state) {
		int i = Math.max(0, state.popOperand());
		IntStack operands = state.operands;
		operands.push(i < operands.count ? operands.items[operands.count - 1 - i] : 0);
	}
}
