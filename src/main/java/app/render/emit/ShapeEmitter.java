/*
 * Draws nothing: it stores the record's extLogPen in the context's object table under its ihPen
 * value.
 */
package app.render.emit;

import app.render.blend.ForwardingStep;
import app.graphics.core.metafile.records.ExtCreatePenRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class ShapeEmitter extends ForwardingStep
{
	@Override
	public void drawContent(RecordHeader record, EmfRenderContext context)
	{
		// Any other record type passed here throws ClassCastException.
		ExtCreatePenRecord pen = (ExtCreatePenRecord) record;

		context.objectTable.put(pen.ihPen, pen.extLogPen);
	}
}
