/*
 * Pops two operands and pushes their sum onto the operand stack.
 */
package app.codec2;

public final class SkipOp extends Operation {
    @Override
    public final void apply(final ParseState parseState) {
        parseState.operands.push(parseState.popOperand() + parseState.popOperand());
    }
}
