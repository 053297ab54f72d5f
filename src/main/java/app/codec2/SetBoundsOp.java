package app.codec2;

/**
 * Operation for opcode 1206: pops five operands and, unless the parse has
 * already been aborted, stores the first two popped values and marks the
 * state as flagged and finished.
 */
public final class SetBoundsOp extends Operation {

    @Override
    public final void apply(ParseState state) {
        int hintCount = state.popOperand();
        int depthLimit = state.popOperand();
        // The remaining three operands are discarded.
        state.popOperand();
        state.popOperand();
        state.popOperand();

        // An aborted parse still pops all five operands, so the operand stack stays the same depth
        // either way; only the state update is skipped.
        if (!state.aborted) {
            state.flagged = true;
            state.hintCount = hintCount;
            state.depthLimit = depthLimit;
            state.finished = true;
        }
    }
}
