package app.layout;

import app.codec2.MathUtil2;

public final class ShapeBounds2
{
	/** Left margin of the measured line. */
	public double left;

	/** End offset minus left margin; may be non-finite. */
	public double right;

	/** Raw width clamped to zero (also zero when the raw width is NaN). */
	public double visibleWidth;

	/** Left margin minus start offset and text width; may be negative. */
	public double rawWidth;

	/** True when {@link #right} is not a finite value. */
	public boolean clipped;

	/** Always set to true by {@link #fromRecord(Paragraph)}. */
	public boolean valid;

	/**
	 * Computes the horizontal bounds from the line measurement of {@code rec}.
	 *
	 * @param rec the paragraph to measure
	 * @return populated bounds
	 */
	public static ShapeBounds2 fromRecord(Paragraph rec)
	{
		// Measures with the second argument fixed at 1; all fields below come from this one
		// measurement.
		LineLayout ll = LineLayout.measure(rec, 1);
		ShapeBounds2 b = new ShapeBounds2();
		b.left = ll.leftMargin;
		MathUtil2.isFinite(b.left);
		// Worked example: leftMargin 10, startOffset 4, textWidth 9 gives rawWidth -3 and
		// visibleWidth 0.
		double rawWidth = ll.leftMargin - ll.startOffset - ll.textWidth;
		b.rawWidth = rawWidth;
		// A NaN raw width fails the comparison, so visibleWidth becomes 0.
		b.visibleWidth = (rawWidth > 0.0) ? rawWidth : 0.0;
		b.valid = true;
		b.right = ll.endOffset - ll.leftMargin;
		// True for both infinity and NaN.
		b.clipped = !MathUtil2.isFinite(b.right);
		return b;
	}

	public ShapeBounds2()
	{
	}
}
