/*
 * Draws nothing: it stores the font record's fontData in the context's object table under its
 * fontFlags value.
 */
package app.render.emit;

import app.render.blend.ForwardingStep;
import app.graphics.core.metafile.records.FontRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class LinkEmitter extends ForwardingStep
{
	@Override
	public void drawContent(RecordHeader record, EmfRenderContext context)
	{
		// Any other record type passed here throws ClassCastException.
		FontRecord font = (FontRecord) record;

		context.objectTable.put(font.fontFlags, font.fontData);
	}
}
