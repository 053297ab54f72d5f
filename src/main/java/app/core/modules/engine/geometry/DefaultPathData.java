package app.core.modules.engine.geometry;

import f.g.b.yf0.render.RenderContext;

/**
 * A path holding its segments in float arrays.
 */
public class DefaultPathData extends PathBase
{
	public DefaultPathData()
	{
	}

	/** Copies the segments and fill rule of the given shape. */
	public DefaultPathData(final RenderContext shape)
	{
		final PathIterator it = shape.createPen(null);
		setFillType(it.getFillRule());
		append(it, false);
	}
}
