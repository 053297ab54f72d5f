/*
 * Filter that accepts an item, cast to RectangleF, only when that item fully contains the stored
 * bounds, edges included.
 */
package app.drawing3;

import app.text.ItemFilter;

public final class ContainsPredicate extends ItemFilter {
	public ContainsPredicate(RectangleF bounds) {
		this.bounds = bounds;
	}

	@Override
	public boolean matches(Object item) {
		return ((RectangleF) item).containsRect(this.bounds);
	}

	public final RectangleF bounds;
}
