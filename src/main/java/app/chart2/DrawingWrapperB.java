package app.chart2;

import app.contenttype.ContentPart;

/**
 * A slide shape that forwards construction to the base {@link SlideShapeBase},
 * with the same constructor variants as {@link DrawingWrapper}.
 */
public class DrawingWrapperB extends SlideShapeBase {

	/**
	 * @param parent the owning {@link ContentPart} for this shape
	 * @param texureCache the {@link MediaCache} passed to the base
	 */
	public DrawingWrapperB(ContentPart parent, MediaCache texureCache) {
		super(parent, texureCache);
	}

	/**
	 * This overload takes a MediaCache2. Both constructors pass their arguments straight to
	 * SlideShapeBase, which chooses its overload by the cache type.
	 */
	public DrawingWrapperB(ContentPart parent, MediaCache2 texureCache) {
		super(parent, texureCache);
	}

}
