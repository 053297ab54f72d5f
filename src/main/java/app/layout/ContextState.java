package app.layout;

/** Font state with flags and sizes, which can be copied for use with
 * another document.
 */
public final class ContextState implements Cloneable {

    public int size;

    public boolean bold;

    public boolean italic;

    public int style;
	public Font font;
    /**
     * Applies to both constructors, so every state starts with a scale of 1.
     */
    public int scale = 1;

    public ContextState() {}

	/** Copy the state for use with a given document.
	 * @param document The target document.
	 * @return The state for use with document.
	 */
	public final ContextState withFont(final Document2 document) {
		final ContextState state;
		try {
			// The shallow clone copies size, bold, italic, style and scale; font is replaced below
			// so the two states do not share it.
			state = (ContextState)super.clone();
		}
		catch (CloneNotSupportedException exception) {
			throw new IllegalStateException(exception);
		}
		// font must be set; a state from the no-argument constructor throws NullPointerException
		// here.
		state.font = this.font.copyWithDocument(document);
		return state;
	}

	/** Creates the state with a font for the given document and style. */
	public ContextState(final Document2 document, final int style) {
		this.font = new Font(document, style);
	}
}
