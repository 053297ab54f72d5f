/*
 * Draws nothing: it stores the record's matrix in the context's object table, using the record's
 * flags field as the key.
 */
package app.render.emit;

import app.render.blend.ForwardingStep;
import app.graphics.core.metafile.records.ModifyRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class ImageEmitter extends ForwardingStep
{
	@Override
	public void drawContent(RecordHeader record, EmfRenderContext context)
	{
		// Any other record type passed here throws ClassCastException.
		ModifyRecord modify = (ModifyRecord) record;

		context.objectTable.put(modify.flags, modify.matrix);
	}
}
