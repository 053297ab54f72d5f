/*
 * Bundles a shape's owner, style, bounds, paint source and opacity, and lazily builds its path
 * properties.
 */
package app.layout;

public final class StyledShape {
	public DocumentMeta owner;
	public ShapeProperties2 bounds;
	public FrameCallback source;
	public ElementProperties style;
	public ShapeProperties2 layoutCache;
	public ShapeProperties fill;
	public ShapeProperties paint;
	public float opacity;

	public StyledShape(DocumentMeta bb,
			ElementProperties s, ShapeProperties2 bounds, ShapeProperties fill,
			FrameCallback elmt, float ao) {
		this.owner = bb;
		this.style = s;
		this.bounds = bounds;
		this.paint = fill;
		this.source = elmt;
		this.opacity = ao;
	}

	/**
	 * The first call copies the owner's run properties, or starts empty when there is no owner,
	 * and then applies bounds. Later calls return that cached object, so later changes to bounds
	 * are not reflected.
	 */
	public final ShapeProperties2 getPath() {
		if (layoutCache == null) {
			layoutCache = owner != null ? owner.getRunProperties().copy() : new ShapeProperties2();
			layoutCache.inheritFrom(bounds);
		}

		return layoutCache;
	}
}
