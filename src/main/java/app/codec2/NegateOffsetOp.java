/*
 * Pops the top operand and pushes its negation back onto the visitor's operand stack.
 */
package app.codec2;

public final class NegateOffsetOp extends Operation {
    @Override
    public final void apply(ParseState visitor) {
        int negated = -visitor.popOperand();
        visitor.operands.push(negated);
    }
}
