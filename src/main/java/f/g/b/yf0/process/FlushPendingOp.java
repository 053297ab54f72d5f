/*
 * Closes the last figure of the pending path in context.clipRegion. It does nothing when no path
 * is pending.
 */
package f.g.b.yf0.process;

import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.brush.GraphicsPath;
import app.render.blend.ForwardingOperation;
import emf.render.EmfRenderContext;

public class FlushPendingOp extends ForwardingOperation
{
	@Override
	public void drawContent(RecordHeader recordType, EmfRenderContext context)
	{
		GraphicsPath p = context.clipRegion;
		if((p != null)==false) return;

		p.closeLastFigure();
	}
}
