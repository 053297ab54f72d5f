/*
 * Fill style with no state of its own, reporting kind 6. Rendering, default colour and
 * render-object creation each call state.style.resolveParagraph(state) and pass the same state on
 * to the style it returns.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.GraphicsObject;

/**
 * Inherits style.
 */
public final class DelegatingNode extends FillStyleBase {
	/**
	 * Constructor.
	 */
	public DelegatingNode() {
	}

	@Override
	public final int getKind() {
		return 6;
	}

	@Override
	public final FillStyleBase copy() {
		// There are no fields, so a fresh instance is a complete copy.
		return new DelegatingNode();
	}

	@Override
	public final GraphicsObject render(ElementState state) throws Exception {
		return state.style.resolveParagraph(state).render(state);
	}

	@Override
	public final Color2 getDefaultColor(ElementState state) throws Exception {
		return state.style.resolveParagraph(state).getDefaultColor(state);
	}

	@Override
	public final GraphicsObject createRenderObject(ElementState state) throws Exception {
		return state.style.resolveParagraph(state).createRenderObject(state);
	}
}
