package app.layout;

/**
 * The run format of a StyleSpan: flags holds one bit for each format that is set.
 */
public final class RunStyle {
	public int flags;

	public final void clear() {
		this.flags = 0;
	}

	public final boolean hasAnySet() {
		return this.flags != 0;
	}
}
