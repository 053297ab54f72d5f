/*
 * Swaps the top two operands on the state's stack, so the former second item ends up on top.
 */
package app.codec2;

public final class CoordinatePairHandler extends Operation {
    @Override
    public final void apply(ParseState state) {
        int first = state.popOperand();
        int second = state.popOperand();
        state.operands.push(first);
        state.operands.push(second);
    }
}
