/*
 * Stack operation that pops two operands and pushes 1 when they are equal, otherwise 0.
 */
package app.codec2;

public final class ParityCheck extends Operation {
    public ParityCheck() {
    }

    @Override
    public final void apply(ParseState state) {
        int first = state.popOperand();
        int second = state.popOperand();
        int result = 0;
        if (second == first)
            result = 1;

        state.operands.push(result);
    }
}
