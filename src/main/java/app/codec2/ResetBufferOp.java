package app.codec2;

/**
 * An operator whose operands are used up without a result, such as the path operators: the
 * operand stack is cleared.
 */
public class ResetBufferOp extends Operation {
	@Override
	public void apply(ParseState state) {
		state.operands.count = 0;
	}
}
