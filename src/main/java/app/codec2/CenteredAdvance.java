package app.codec2;

/**
 * operation that, unless hints are present, moves the subroutine index
 * forward by half the operand count, then applies the base operation
 *
 */
public final class CenteredAdvance extends ResetBufferOp {
	
	@Override
	public final void apply(ParseState value) {
		if (!value.hasHints) {
			value.subrIndex += value.operands.count / 2;
		}
		super.apply(value);
	} // apply

}
