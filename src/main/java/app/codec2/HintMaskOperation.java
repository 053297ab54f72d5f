package app.codec2;

/**
 * hintmask and cntrmask: operands left on the stack before the first mask are vertical stem
 * hints and are counted; the mask bytes that follow, one bit per stem hint, are skipped.
 */
public final class HintMaskOperation extends ResetBufferOp {
	@Override
	public final void apply(ParseState state) {
		if (!state.hasHints) {
			state.subrIndex += state.operands.count / 2;
			state.hasHints = true;
		}
		super.apply(state);
		ByteCursor frame = state.currentFrame();
		for (int i = (state.subrIndex + 7) / 8; i > 0 && !frame.eof; i--) {
			frame.readByte();
		}
	}
}
