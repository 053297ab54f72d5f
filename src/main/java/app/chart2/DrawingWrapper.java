package app.chart2;

import app.contenttype.ContentPart;

/**
 * Concrete slide shape that forwards construction to the base {@link SlideShapeBase}.
 */
public class DrawingWrapper extends SlideShapeBase {

	/**
	 * @param ownerPart     the owning {@link ContentPart} for the shape
	 * @param textureCache  the {@link MediaCache} passed to the base
	 */
	public DrawingWrapper(ContentPart ownerPart, MediaCache textureCache) {
		super(ownerPart, textureCache);
	}
	/**
	 * Same as the first constructor but takes a MediaCache2. Both forward their arguments
	 * unchanged to the base.
	 */
	public DrawingWrapper(ContentPart ownerPart, MediaCache2 textureCache) {
		super(ownerPart, textureCache);
	}
}
