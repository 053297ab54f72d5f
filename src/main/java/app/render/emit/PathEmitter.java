/*
 * Draws nothing: it stores the brush record's brush in the context's object table under its handle
 * value.
 */
package app.render.emit;

import app.render.blend.ForwardingStep;
import app.graphics.core.metafile.records.BrushRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class PathEmitter extends ForwardingStep
{
	@Override
	public void drawContent(RecordHeader record, EmfRenderContext context)
	{
		// Any other record type passed here throws ClassCastException.
		BrushRecord2 brush = (BrushRecord2) record;

		context.objectTable.put(brush.handle, brush.brush);
	}
}
