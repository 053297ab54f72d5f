package app.codec2;

/**
 * abs: replaces the top operand with its absolute value.
 */
public final class ShapeGeometry2 extends Operation {
	@Override
	public final void apply(ParseState state) {
		state.operands.push(Math.abs(state.popOperand()));
	}
}
