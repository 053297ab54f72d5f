/*
 * Operation that discards the top value of the parse state's operand stack.
 */
package app.codec2;

public final class PopOperation extends Operation {
	@Override
	public void apply(ParseState ctx) {
		ctx.operands.pop();
	}
}
