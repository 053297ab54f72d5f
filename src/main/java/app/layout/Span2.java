package app.layout;

/**
 * Data structure representing a numeric range with start and length.
 */
public final class Span2 {
    /** The starting position. */
    public int start;
    /** The length of the span. */
    public int length;

	public Span2(int start, int length) {
		this.start = start;
		this.length = length;
	}

    /**
	 * Gets the ending position of this span; a start of 0 counts as
	 * FlowLayout.LAYOUT_THREE_QUARTER.
	 * 
	 * @return The end position.
	 */
	public final int end() {
		// Start 3 with length 5 ends at 8. Start 0 with length 5 ends at
		// FlowLayout.LAYOUT_THREE_QUARTER plus 5.
		return this.length + ((this.start == 0) ? FlowLayout.LAYOUT_THREE_QUARTER : this.start);
	}
}
