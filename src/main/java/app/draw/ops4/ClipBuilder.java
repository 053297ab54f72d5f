package app.draw.ops4;

import app.drawing3.Brush;
import app.drawing3.RectangleF;

/** Narrows the clip region of a device context by rectangles (ExcludeClipRect, IntersectClipRect). */
public class ClipBuilder
{
	public final DeviceContext context;

	public ClipBuilder(DeviceContext context)
	{
		this.context = context;
	}

	/** Excludes rect from the clip region. */
	public final void beginPath(RectangleF rect)
	{
		context.getClipRegion().exclude(new Brush(rect));
	}

	/** Intersects the clip region with rect. */
	public final void endPath(RectangleF rect)
	{
		context.getClipRegion().intersect(rect);
	}

	public final Brush getRegion()
	{
		return context.clipRegion;
	}
}
