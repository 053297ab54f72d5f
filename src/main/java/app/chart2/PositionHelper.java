package app.chart2;

import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import app.drawing3.Brush;

/**
 * Keeps the bounds and the replaced root element of a layout
 */
public class PositionHelper {
	/**
	 * Create a new PositionHelper
	 */
	public PositionHelper() {
		this.bounds = new RectangleF();
	}

	/**
	 * Create a new PositionHelper
	 * 
	 * @param layout item's layout member
	 */
	public PositionHelper(ChartContext layout) {
		this.bounds = new RectangleF();
		this.owner = layout;
	}

	/**
	 * Restores the root element of the owner layout
	 */
	public final void attachToOwner() {
		// A cached canvas takes the current root's region before it is put back. Otherwise the
		// saved bounds are restored.
		if (this.cachedSegment != null) {
			Brush gm = ObjectConverter.cast(this.owner.host, ShapeCanvas.class).region;
			this.cachedSegment.region.setFrom(gm);
			this.owner.host = this.cachedSegment;
		} else
			this.owner.host.setBounds(this.bounds.copy());
	}

	/**
	 * Replaces the root element of the owner layout and applies the given bounds
	 * 
	 * @param bounds bounds
	 */
	public final void attachBounds(RectangleF bounds) {
		// Copied so the transform mapping doesn't change the caller's rectangle.
		RectangleF dims = new RectangleF(bounds.x, bounds.y, bounds.width, bounds.height);
		// A canvas root is cached and replaced by its own root. The bounds are then mapped
		// through that root's transform.
		if (ObjectConverter.isInstance(this.owner.host, ShapeCanvas.class)) {
			this.cachedSegment = (ShapeCanvas) this.owner.host;
			this.owner.host = ((ShapeCanvas) this.owner.host).getRoot();
			this.owner.host.getCurrentMatrix().transform(dims.copy()).copyTo(dims);
		}
		// Old bounds are saved before the new ones apply, so attachToOwner can restore them.
		this.owner.host.getBounds().copyTo(this.bounds);
		this.owner.host.setBounds(dims.copy());
	}

	public RectangleF bounds;
	public ShapeCanvas cachedSegment;
	public ChartContext owner;
}
