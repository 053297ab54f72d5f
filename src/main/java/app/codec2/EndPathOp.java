/*
 * An operation that, when applied, pops one operand off the parse state.
 */
package app.codec2;

public final class EndPathOp extends Operation {
	
	@Override
	public final void apply(ParseState s) {
		s.popOperand();
	}
	
}
