/*
 * Draws nothing: it stores the font record's extLogFont in the context's object table under its
 * ihFonts value.
 */
package app.render.emit;

import app.render.blend.ForwardingStep;
import app.graphics.core.metafile.records.FontRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class FieldEmitter extends ForwardingStep
{
	@Override
	public void drawContent(RecordHeader record, EmfRenderContext context)
	{
		// Any other record type passed here throws ClassCastException.
		FontRecord2 font = (FontRecord2) record;

		context.objectTable.put(font.ihFonts, font.extLogFont);
	}
}
