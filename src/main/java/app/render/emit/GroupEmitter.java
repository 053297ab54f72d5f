/*
 * Draws nothing: it stores the record's brush in the context's object table, using the record's
 * left field as the key.
 */
package app.render.emit;

import app.render.blend.ForwardingStep;
import app.graphics.core.metafile.records.LongRectRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class GroupEmitter extends ForwardingStep
{
	@Override
	public void drawContent(RecordHeader record, EmfRenderContext context)
	{
		// Any other record type passed here throws ClassCastException.
		LongRectRecord rect = (LongRectRecord) record;

		context.objectTable.put(rect.left, rect.brush);
	}
}
