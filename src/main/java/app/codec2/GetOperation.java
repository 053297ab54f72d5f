package app.codec2;

/**
 * get: pops an index and pushes the transient array's value there; an index out of range
 * pushes 0, so the stack depth is the same either way.
 */
public final class GetOperation extends Operation {
	@Override
	public final void apply(ParseState state) {
		int i = state.popOperand();
		state.operands.push(i >= 0 && i < state.scratch.length ? state.scratch[i] : 0);
	}
}
