/*
 * Moves the pending path into context.metaRegion and clears clipRegion. It then resets textColor,
 * replacing the penColor value that CreatePendingOp stored there.
 */
package f.g.b.yf0.process;

import app.drawing3.IntPoint;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.brush.GraphicsPath;
import app.render.blend.ForwardingOperation;
import emf.render.EmfRenderContext;

public class CommitPendingOp extends ForwardingOperation
{
	@Override
	public void drawContent(RecordHeader recordType, EmfRenderContext context)
	{
		GraphicsPath p = context.clipRegion;
		if((p != null)==false) return;

		context.metaRegion = p;
		context.clipRegion = null;
		// Copies IntPoint.empty, through duplicate(), into context.textColor. This only runs when
		// a path was pending.
		IntPoint.empty.duplicate().copyTo(context.textColor);
	}
}
