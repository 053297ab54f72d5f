package app.layout;


/**
 * Pairs a paint style with an index; both fields can be changed.
 */
public final class IndexedPaint {
	
	public IndexedPaint(int index, PaintStyle style) {
		this.index = index;
		this.style = style;
	}

	public int index;
	
	public PaintStyle style;
}
