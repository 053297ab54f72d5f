package app.codec2;

/**
 * callgsubr: pops a subroutine number and calls that global subroutine.
 */
public final class ShapeStyleIds extends Operation {
	@Override
	public final void apply(ParseState state) {
		// If the state is aborted after the pop, the call is skipped.
		int subroutineNumber = state.popOperand();
		if (state.aborted) return;
		state.callSubroutine(state.globalSubrs, subroutineNumber);
	}
}
