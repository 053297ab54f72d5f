package app.chart2;

import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import app.shapes.Rect3;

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
		// A cached Tokenizer takes the current root's region before it is put back. Otherwise the
		// saved bounds are restored.
		if (this.cachedSegment != null) {
			Rect3 gm = ObjectConverter.cast(this.owner.host, Tokenizer.class).region;
			this.cachedSegment.region.set(gm);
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
		// A Tokenizer root is cached and replaced by its own root. The bounds are then mapped
		// through that root's transform.
		if (ObjectConverter.isInstance(this.owner.host, Tokenizer.class)) {
			this.cachedSegment = (Tokenizer) this.owner.host;
			this.owner.host = ((Tokenizer) this.owner.host).getRoot();
			this.owner.host.getTransform().map(dims.copy()).copyTo(dims);
		}
		// Old bounds are saved before the new ones apply, so attachToOwner can restore them.
		this.owner.host.getBounds().copyTo(this.bounds);
		this.owner.host.setBounds(dims.copy());
	}

	/**
	 * Restores the root element at index zero
	 * 
	 * @param rootAnchor Target reference array
	 */
	public final void attachToArray(ElementBox[] rootAnchor) {
		// Counterpart of attachWithBounds. Only element 0 is read or replaced.
		if (this.cachedSegment != null) {
			Rect3 gm = ObjectConverter.cast(rootAnchor[0], Tokenizer.class).region;
			this.cachedSegment.region.set(gm);
			rootAnchor[0] = this.cachedSegment;
		} else
			rootAnchor[0].setBounds(this.bounds.copy());
	}

	/**
	 * Replaces the root element at index zero, and sets supplied rectangle as its bounds
	 * 
	 * @param rootAnchor Target reference array
	 */
	public final void attachWithBounds(ElementBox[] rootAnchor, RectangleF r) {
		// Unlike attachBounds, no transform mapping is applied.
		if (ObjectConverter.isInstance(rootAnchor[0], Tokenizer.class)) {
			this.cachedSegment = (Tokenizer) rootAnchor[0];
			rootAnchor[0] = ((Tokenizer) rootAnchor[0]).getRoot();
		}
		rootAnchor[0].getBounds().copyTo(this.bounds);
		rootAnchor[0].setBounds(r.copy());
	}

	public RectangleF bounds;
	public Tokenizer cachedSegment;
	public ChartContext owner;
}
