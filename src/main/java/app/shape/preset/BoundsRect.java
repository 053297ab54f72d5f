/*
 * Immutable rectangle stored both as four edges and as a top-left point plus an extent. Each
 * constructor derives one form from the other, so all six fields agree.
 */
package app.shape.preset;

import app.registry.Provider2;

public final class BoundsRect implements Provider2 {

	public final double top;
	public final double left;
	public final double bottom;
	public final double right;
	public final Size2D topLeft;
	public final Extent size;

	public BoundsRect(Size2D location, Extent size) {

		// Size2D carries the location as width and height: height becomes the top edge and width
		// the left edge.
		this.top = location.height;
		this.left = location.width;
		this.bottom = this.top + size.height;
		this.right = this.left + size.width;
		
		this.topLeft = location.copy();
		this.size = size.copy();
	}

	public BoundsRect(double left, double top, double right, double bottom) {

		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;

		this.topLeft = new Size2D(left, top);
		// Nothing checks the edge order, so right < left yields a negative extent width.
		this.size = new Extent(right - left, bottom - top);
	}

	public BoundsRect copy() {
		return new BoundsRect(this.left, this.top, this.right, this.bottom);
	}
	
	@Override
	public Object get() {
		return this.copy();
	}
}
