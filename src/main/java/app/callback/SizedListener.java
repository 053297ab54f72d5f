/*
 * Extends NodeListener with a total size and per-rectangle offset and count queries.
 */
package app.callback;

import app.drawing3.IntRectangle;

public interface SizedListener extends NodeListener {
	public long getSize();

	public long getOffset(IntRectangle bounds);

	public long getCount(IntRectangle bounds);
}
