/*
 * Operation that, when the operand stack holds at least four entries, pops two of them into the
 * parse state's hint count and depth limit and sets flagged; in every case it ends with finished
 * set.
 */
package app.codec2;

public final class BoxReader extends Operation {
    @Override
    public final void apply(ParseState state) {
        if (state.operands.count < 4) {
            state.finished = true;
        } else {
            int hintCount = state.popOperand();
            int depthLimit = state.popOperand();
            state.flagged = true;
            state.hintCount = hintCount;
            state.depthLimit = depthLimit;
            state.finished = true;
        }

    }
}
