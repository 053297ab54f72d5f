/*
 * Flattens the pending path in context.clipRegion with the path's default setting.
 */
package f.g.b.yf0.process;

import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.brush.GraphicsPath;
import app.render.blend.ForwardingOperation;
import emf.render.EmfRenderContext;

public class ClosePendingOp extends ForwardingOperation
{
	@Override
	public void drawContent(RecordHeader recordType, EmfRenderContext context)
	{
		GraphicsPath p = context.clipRegion;
		// When no path is pending, the operation does nothing and returns without error.
		if((p != null)==false) return;

		p.flattenDefault();
	}
}
