/*
 * Filter that accepts an item, cast to RectangleF, when it intersects the stored bounds;
 * rectangles that only share an edge count as intersecting.
 */
package app.drawing3;

import app.text.ItemFilter;

public final class IntersectsPredicate extends ItemFilter {
	public IntersectsPredicate(RectangleF bounds) {
		this.bounds = bounds;
	}

	@Override
	public boolean matches(Object item) {
		return ((RectangleF) item).intersectsWith(this.bounds);
	}

	public final RectangleF bounds;
}
