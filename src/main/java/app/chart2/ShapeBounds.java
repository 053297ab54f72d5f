/*
 * Holds the geometry of one span between two text cursors, measured around an origin. The
 * constructor splits totalSpan into a start part and the given end part: with totalSpan 10 and
 * endOffset 4, startOffset is 6 and ratio is 0.6, so with originY 20 the edges are 14 and 24.
 */
package app.chart2;

public final class ShapeBounds
{
	public final BidiResolver owner;
	public final SlideState style;
	public final TextCursor startPoint;
	public final TextCursor endPoint;
	public float startOffset;
	public float endOffset;
	/**
	 * Keep the constructor's offsets, while startOffset and endOffset stay writable.
	 */
	public float initialStartOffset;
	public float initialEndOffset;
	public float originX;
	public float originY;
	public final float widthHint;
	public final float heightHint;
	public final float totalSpan;
	public final float ratio;
	public float margin;
	public final LineStyle[] points;
	public final boolean closed;

	public final float getStartEdge() {
		return this.originY - this.startOffset;
	}

	public final float getEndEdge() {
		return this.originY + this.endOffset;
	}

	public ShapeBounds(final BidiResolver owner, final TextCursor start, final TextCursor end, final float originX, final float originY, final float widthHint, final float heightHint,
			final float totalSpan, final float endOffset, final float margin, final LineStyle[] points, final boolean closed) {
		// Fresh cursors that copyTo fills from the arguments.
		this.startPoint = new TextCursor();
		this.endPoint = new TextCursor();
		this.startOffset = 0.0f;
		this.endOffset = 0.0f;
		this.initialStartOffset = 0.0f;
		this.initialEndOffset = 0.0f;
		this.margin = 0.0f;
		this.owner = owner;
		this.style = owner.paragraph;
		start.copyTo(this.startPoint);
		end.copyTo(this.endPoint);
		this.originX = originX;
		this.originY = originY;
		this.widthHint = widthHint;
		this.heightHint = heightHint;
		this.totalSpan = totalSpan;
		this.startOffset = totalSpan - endOffset;
		// A zero span gives ratio 0 instead of dividing by zero.
		this.ratio = ((totalSpan == 0.0f) ? 0.0f : (this.startOffset / totalSpan));
		this.endOffset = endOffset;
		this.points = points;
		this.closed = closed;
		this.initialStartOffset = this.startOffset;
		this.initialEndOffset = endOffset;
		this.margin = margin;
	}
}
