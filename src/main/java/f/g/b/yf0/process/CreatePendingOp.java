/*
 * Starts a new empty pending path in context.clipRegion and saves the current penColor into
 * textColor.
 */
package f.g.b.yf0.process;

import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.brush.GraphicsPath;
import app.render.blend.ForwardingOperation;
import emf.render.EmfRenderContext;

public class CreatePendingOp extends ForwardingOperation
{
	@Override
	public void drawContent(RecordHeader recordType, EmfRenderContext context)
	{
		// A path that is already pending is kept, and textColor is not saved again, so repeated
		// calls leave the first saved value in place.
		if(context.clipRegion == null)
		{
			context.clipRegion = new GraphicsPath(0);

			context.penColor.duplicate().copyTo(context.textColor);
		}
	}
}
