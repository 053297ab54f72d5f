/*
 * Draws nothing: it stores the pen record's logPen in the context's object table under its ihPen
 * value.
 */
package app.render.emit;

import app.render.blend.ForwardingStep;
import app.graphics.core.metafile.records.PenRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class RunEmitter extends ForwardingStep
{
	@Override
	public void drawContent(RecordHeader record, EmfRenderContext context)
	{
		// Any other record type passed here throws ClassCastException.
		PenRecord pen = (PenRecord) record;

		context.objectTable.put(pen.ihPen, pen.logPen);
	}
}
