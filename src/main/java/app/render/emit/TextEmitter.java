/*
 * Draws nothing: it stores the DIB record's palette in the context's object table, using its
 * offset field as the key.
 */
package app.render.emit;

import app.render.blend.ForwardingStep;
import app.graphics.core.metafile.records.DibRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class TextEmitter extends ForwardingStep
{
	@Override
	public void drawContent(RecordHeader record, EmfRenderContext context)
	{
		// Any other record type passed here throws ClassCastException.
		DibRecord dib = (DibRecord) record;

		context.objectTable.put(dib.offset, dib.palette);
	}
}
