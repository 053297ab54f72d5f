/*
 * Plain holder for left, top, right and bottom edges, a baseline, flags and a FloatRect named
 * font.
 */
package app.codec2;

public final class TextMetrics
{
	public FloatRect font;

	public int right;

	public int top;

	public int bottom;

	public int flags;

	public int baseline;

	public int left;
} // TextMetrics
