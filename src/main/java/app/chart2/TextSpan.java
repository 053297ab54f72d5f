package app.chart2;

/**
 * Represents the extent of a range of text.
 */
public final class TextSpan {
	/** Indicates the first character of the run. */
	public final int start;

	/**
	 * Indicates the position at which the run starts and the position at which
	 * it ends.
	 */
	public final float offset, extent;

	/** Indicates the character following the last character of the run. */
	public final int end;

	public TextSpan(TextRunLayout run, int startIndex, float offset) {
		start = startIndex;
		this.offset = offset;
		// Example: 5 characters at startIndex 10, with scale 6 and offset 2, give end 15 and
		// extent 32.
		end = run.text.length() + startIndex;
		this.extent = run.text.length() * run.owner.value.getScale() + this.offset;
	}

	/**
	 * Initializes a new empty instance of {@link TextSpan}.
	 */
	public TextSpan(int index, float position) {
		// start equals end and offset equals extent, so the span covers nothing.
		start = index;
		end = start;
		offset = position;
		extent = position;
	}
}
