/*
 * Discards the pending path in context.clipRegion. metaRegion and textColor are left as they are.
 */
package f.g.b.yf0.process;

import app.graphics.core.metafile.records.RecordHeader;
import app.render.blend.ForwardingOperation;
import emf.render.EmfRenderContext;

public class ClearPendingOp extends ForwardingOperation
{
	@Override
	public void drawContent(RecordHeader recordType, EmfRenderContext context)
	{
		context.clipRegion = null;
	}
}
