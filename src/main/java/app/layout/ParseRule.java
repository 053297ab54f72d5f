package app.layout;

public abstract class ParseRule {

	public RtfReaderState state;

	public boolean specialMapping = false;

	/** While set, the rule's special handler leaves its keywords to the next rule. */
	public boolean useFallback;

	/**
	 * Fixed at construction: nested format state turns special mapping on. Without a format state
	 * it stays off.
	 */
	public ParseRule(RtfReaderState prevState) {
		state = prevState;
		if (state.cloneableStyle != null) {
			specialMapping = state.cloneableStyle.isNested();
		}
	}

	/**
	 * Tries the special handler first, then the default one unless special mapping is on.
	 */
	public final boolean dispatch(TextCursor2 doc_particle) throws Exception {
		// The special handler always runs first. With special mapping on, a failed special handler
		// is final and the default never runs.
		boolean succes = handleSpecial(doc_particle);
		if (succes) {
			return true;
		}
		if (specialMapping) {
			return false;
		}
		return handleDefault(doc_particle);
	}

	public final boolean handle(TextCursor2 doc_particle) throws Exception {
		return dispatch(doc_particle);
	}

	/** The forms the handlers that pass control words on use for dispatch. */
	public final boolean handleToken(TextCursor2 doc_particle) throws Exception {
		return dispatch(doc_particle);
	}

	public final boolean tryHandle(TextCursor2 doc_particle) throws Exception {
		return dispatch(doc_particle);
	}

	public final boolean handleUnknown(TextCursor2 doc_particle) throws Exception {
		return dispatch(doc_particle);
	}

	/**
	 * Inner handler declared in the children
	 */
	public abstract boolean handleDefault(TextCursor2 doc_particle) throws Exception;

	public abstract boolean handleSpecial(TextCursor2 doc_particle) throws Exception;

}
